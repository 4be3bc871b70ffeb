package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * View-model parameters. Tag 3 gives the captured text as the only parameter.
 */
public final class StringParametersLambda implements Function1<Object, Object> {
    public final Object capture;
    public final int tag;

    public StringParametersLambda(final Object capture, final int tag) {
        this.capture = capture;
        this.tag = tag;
    }

    @Override
    public final Object invoke(final Object a) {
        return new ParameterList(capture);
    }
}
