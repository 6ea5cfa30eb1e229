/*
 * Suspend lambda that replies success(-1) to the Flutter Result it holds and completes with Unit,
 * without ever suspending.
 */
package app.torrerix.bridge;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;


import io.flutter.plugin.common.MethodChannel;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

public final class SuccessMinusOneCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MethodChannel.Result result;
    public SuccessMinusOneCoroutine(MethodChannel.Result result, Continuation completion) {
        super(2, completion); this.result = result;
    }

    @Override public final Continuation create(Object value, Continuation completion) {
        // Only the Result is carried into the new instance; the value argument is ignored.
        return new SuccessMinusOneCoroutine(result, completion);
    }

    @Override public final Object invoke(Object s, Object c) {
        Continuation completion = (Continuation) c;
        return ((SuccessMinusOneCoroutine) create(s, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override public final Object invokeSuspend(Object value) {
        // A failure value is rethrown here before success is called, so -1 is sent only after a
        // normal resume.
        ResultKt.throwOnFailure(value);
        Integer code = Integer.valueOf(-1);
        result.success(code);
        return Unit.INSTANCE;
    }
}
