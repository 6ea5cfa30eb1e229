/*
 * Suspend lambda of arity 2 that never suspends. invoke makes a new instance through create with
 * the same Result, then runs invokeSuspend on it right away with Unit, which replies to Flutter
 * and ends the lambda.
 */
package app.torrerix.bridge;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;


import io.flutter.plugin.common.MethodChannel;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

public final class SuccessMinusOneRetryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MethodChannel.Result result;

    /**
     * Corrutina que responde -1 al resultado de Flutter.
     */

    public SuccessMinusOneRetryCoroutine(MethodChannel.Result result, Continuation completion) {
        super(2, completion); this.result = result;
    }

    @Override public final Continuation create(Object value, Continuation completion) {
        // Each launch gets its own instance, but every instance replies to the one Result given to
        // the first constructor.
        return new SuccessMinusOneRetryCoroutine(result, completion);
    }

    @Override public final Object invoke(Object s, Object c) {
        Continuation completion = (Continuation) c;
        return ((SuccessMinusOneRetryCoroutine) create(s, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override public final Object invokeSuspend(Object value) {
        // A failed resume value is rethrown here, and success(-1) is then skipped.
        ResultKt.throwOnFailure(value);
        Integer code = Integer.valueOf(-1);
        result.success(code);
        return Unit.INSTANCE;
    }
}
