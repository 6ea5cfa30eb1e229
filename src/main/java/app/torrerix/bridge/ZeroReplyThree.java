/*
 * Coroutine body that sends 0 as the reply to a Flutter method call. create rebuilds the instance
 * around a new continuation while keeping the same result, and invoke starts it.
 */
package app.torrerix.bridge;

import io.flutter.plugin.common.MethodChannel;

import kotlin.ResultKt;

public final class ZeroReplyThree extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * The pending reply, which invokeSuspend answers once with success.
     */
    public final MethodChannel.Result $result;

    public ZeroReplyThree(MethodChannel.Result result, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.$result = result;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new ZeroReplyThree(this.$result, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((ZeroReplyThree) create((kotlinx.coroutines.CoroutineScope) receiver, (kotlin.coroutines.Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        // Rethrows a failed resume value, so the reply goes out only on a normal start.
        ResultKt.throwOnFailure(object);
        this.$result.success(new Integer(0));
        return kotlin.Unit.INSTANCE;
    }
}
