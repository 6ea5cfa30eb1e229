/*
 * Suspend lambda of arity 2 with no suspension points. invoke builds a new instance with create
 * and then runs invokeSuspend on it with Unit, which sends 0 to the captured Result and ends the
 * lambda.
 */
package app.torrerix.bridge;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;


import io.flutter.plugin.common.MethodChannel;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

public final class SuccessZeroRetryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MethodChannel.Result result;

    /**
     * Corrutina que responde 0 al resultado de Flutter.
     */

    public SuccessZeroRetryCoroutine(MethodChannel.Result result, Continuation completion) {
        super(2, completion); this.result = result;
    }

    @Override public final Continuation create(Object value, Continuation completion) {
        // Every instance made here replies to the one Result passed to the first constructor.
        return new SuccessZeroRetryCoroutine(result, completion);
    }

    @Override public final Object invoke(Object s, Object c) {
        Continuation completion = (Continuation) c;
        return ((SuccessZeroRetryCoroutine) create(s, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override public final Object invokeSuspend(Object value) {
        // A failed resume value is rethrown here, and success(0) is then skipped.
        ResultKt.throwOnFailure(value);
        Integer code = Integer.valueOf(0);
        result.success(code);
        return Unit.INSTANCE;
    }
}
