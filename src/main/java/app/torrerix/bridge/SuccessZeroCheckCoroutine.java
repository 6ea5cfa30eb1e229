/*
 * Suspend lambda that never suspends and replies success(0) to the captured Flutter Result. create
 * binds a new instance to the same Result. invoke ignores its first argument and runs the body at
 * once with Unit.
 */
package app.torrerix.bridge;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;


import io.flutter.plugin.common.MethodChannel;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

public final class SuccessZeroCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MethodChannel.Result result;

    /**
     * Corrutina que responde 0 al resultado de Flutter.
     */

    public SuccessZeroCheckCoroutine(MethodChannel.Result result, Continuation completion) {
        super(2, completion); this.result = result;
    }

    @Override public final Continuation create(Object value, Continuation completion) {
        // The value argument is unused; only the Result passes into the new instance.
        return new SuccessZeroCheckCoroutine(result, completion);
    }

    @Override public final Object invoke(Object s, Object c) {
        Continuation completion = (Continuation) c;
        return ((SuccessZeroCheckCoroutine) create(s, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override public final Object invokeSuspend(Object value) {
        // A failure value is rethrown before the reply, so the Result gets 0 only after a normal
        // resume.
        ResultKt.throwOnFailure(value);
        Integer code = Integer.valueOf(0);
        result.success(code);
        return Unit.INSTANCE;
    }
}
