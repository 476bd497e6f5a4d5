/*
 * Reacts to keyframe value changes on a target picked by kind. Kinds 0 through 2 treat the target
 * as a TransformKeyframeAnimation and set its k flag to true. Any other kind treats it as a
 * BaseLayer and keeps its x flag equal to whether r.m() is exactly 1.0f. Each branch casts the
 * target, so a target that does not match its kind throws ClassCastException.
 */
package animation;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.animation.keyframe.TransformKeyframeAnimation;
import com.airbnb.lottie.model.layer.BaseLayer;

public final class KeyframeAnimationListener implements BaseKeyframeAnimation.AnimationListener {
    public final int kind;
    public final Object target;

    public KeyframeAnimationListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onValueChanged() {
        switch (kind) {
            case 0: {
                TransformKeyframeAnimation transforms = (TransformKeyframeAnimation) this.target;
                transforms.k = true;
                return;
            }
            case 1: {
                TransformKeyframeAnimation transforms = (TransformKeyframeAnimation) this.target;
                transforms.k = true;
                return;
            }

            case 2: {
                TransformKeyframeAnimation transforms = (TransformKeyframeAnimation) this.target;
                transforms.k = true;
                return;
            }

            default: {
                BaseLayer layer = (BaseLayer) this.target;
                boolean isVisible = layer.r.m() == 1.0f;
                // Comparing first means invalidateSelf runs only when the flag flips; for example
                // m() moving from 0.5f to 1.0f sets x true and invalidates once, and a later 1.0f
                // does nothing.
                if (isVisible != layer.x) {
                    layer.x = isVisible;
                    layer.o.invalidateSelf();
                }
                return;
            }
        }
    }
}
