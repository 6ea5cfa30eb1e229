package app.torrerix.bridge;

import io.flutter.plugin.common.MethodChannel;

import util.ResultChecks;

public final class ZeroReplyThree extends suspending.SuspendBlock implements functions.TwoArgFunction {
    public final MethodChannel.Result $result;

    public ZeroReplyThree(MethodChannel.Result result, continuation.Resumable completion) {
        super(2, completion);
        this.$result = result;
    }

    @Override
    public final continuation.Resumable create(Object value, continuation.Resumable completion) {
        return new ZeroReplyThree(this.$result, completion);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        return ((ZeroReplyThree) create((runtime.TaskScope) receiver, (continuation.Resumable) completion)).invokeSuspend(unit.UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        intrinsics.SuspendState suspended = intrinsics.SuspendState.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(object);
        this.$result.success(new Integer(0));
        return unit.UnitValue.INSTANCE;
    }
}
