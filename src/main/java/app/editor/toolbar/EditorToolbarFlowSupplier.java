/*
 * Supplies flows from an EditorToolbarDelegateImpl, chosen by kind. Kinds 0, 1 and 2 return the
 * delegate's isEditorLoading, editMode and isSaveEnabled state flows as they are. Any other kind
 * builds a new flow from the post editor's editorState and shares it in the delegate's
 * toolbarScope. Each branch throws IllegalArgumentException when the field it needs is null, so
 * those fields must be set before invoke is called.
 */
package app.editor.toolbar;

import androidx.lifecycle.viewmodel.internal.CloseableCoroutineScope;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.FlowKt__TransformKt$filterNotNull$$inlined$unsafeTransform$1;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.internal.ChannelFlowTransformLatest;

import app.common.lambdas.LambdaDispatcher;

import ru.galnelio.feature_editor_ui.delegate.toolbar.EditorToolbarDelegateImpl;
import ru.galnelio.feature_editor_ui.delegate.toolbar.EditorToolbarDelegateImpl$topicInfoFlow_delegate$lambda$0$$inlined$flatMapLatest$1;
import ru.galnelio.feature_editor_ui.delegate.toolbar.EditorToolbarDelegateImpl$topicInfoFlow_delegate$lambda$0$$inlined$map$1;

public final class EditorToolbarFlowSupplier implements Function0 {
   /**
    * Selects the flow in invoke: 0, 1 and 2 map to existing fields, and every other value builds
    * the topic-info flow.
    */
   public final int kind;
   public final EditorToolbarDelegateImpl delegate;

   public EditorToolbarFlowSupplier(EditorToolbarDelegateImpl delegateImpl, int kind) {
      this.kind = kind;
      this.delegate = delegateImpl;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0:
            StateFlow<Boolean> editorLoading = this.delegate.isEditorLoading;
            if (editorLoading != null) {
               return editorLoading;
            }
            throw new IllegalArgumentException("Required value was null.");
         case 1:
            StateFlow editMode = this.delegate.editMode;
            if (editMode != null) {
               return editMode;
            }
            throw new IllegalArgumentException("Required value was null.");
         case 2:
            StateFlow<Boolean> saveEnabled = this.delegate.isSaveEnabled;
            if (saveEnabled != null) {
               return saveEnabled;
            }
            throw new IllegalArgumentException("Required value was null.");
         default:
            final EditorToolbarDelegateImpl delegate = this.delegate;
            // editorState first goes through FlowKt.o with a LambdaDispatcher of 19, then into
            // FlowKt.I with a transform bound to the delegate. The resulting
            // ChannelFlowTransformLatest means each new upstream value cancels the work for the
            // previous one.
            ChannelFlowTransformLatest flow = FlowKt.I(
               FlowKt.o(delegate.requirePostEditor().editorState, new LambdaDispatcher(19)),
               new EditorToolbarDelegateImpl$topicInfoFlow_delegate$lambda$0$$inlined$flatMapLatest$1(null, delegate)
            );
            // The null filter drops null results of the transform, so the map step only sees
            // non-null values.
            FlowKt__TransformKt$filterNotNull$$inlined$unsafeTransform$1 nonNullFlow =
               new FlowKt__TransformKt$filterNotNull$$inlined$unsafeTransform$1(flow);
            EditorToolbarDelegateImpl$topicInfoFlow_delegate$lambda$0$$inlined$map$1 topicInfoFlow =
               new EditorToolbarDelegateImpl$topicInfoFlow_delegate$lambda$0$$inlined$map$1(nonNullFlow);
            // The scope is checked only after the chain is built, so a null toolbarScope still
            // ends in IllegalArgumentException.
            CloseableCoroutineScope scope = delegate.toolbarScope;
            if (scope != null) {
               return FlowKt.G(
                  topicInfoFlow, scope, SharingStarted.Companion.a(SharingStarted.Companion, 3), null
               );
            }

            throw new IllegalArgumentException("Required value was null.");
      }
   }
}
