package app.image.loader;

import coil3.decode.Decoder;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Both kinds return a one-element list of the stored factory, so kind does not change the
 * result.
 */
public final class DecoderFactoryProvider implements Function0 {
    public final int kind;
    public final Decoder.Factory decoderFactory;

    public DecoderFactoryProvider(Decoder.Factory decoderFactory, int kind) {
        this.kind = kind;
        this.decoderFactory = decoderFactory;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CollectionsKt.listOf(this.decoderFactory);
            default:
                return CollectionsKt.listOf(this.decoderFactory);
        }
    }
}
