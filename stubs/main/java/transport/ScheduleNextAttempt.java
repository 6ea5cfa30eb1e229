// Stand-in for datatransport's Uploader retry lambda: schedules the next upload attempt.
package transport;

import eventcontext.EventContext;
import guard.CriticalSection;

public final class ScheduleNextAttempt implements CriticalSection {
    public final Uploader uploader;
    public final EventContext context;
    public final int attempt;

    public ScheduleNextAttempt(Uploader uploader, EventContext context, int attempt) {
        this.uploader = uploader; this.context = context; this.attempt = attempt;
    }

    @Override public Object execute() {
        uploader.workScheduler.schedule(context, attempt + 1, false);
        return null;
    }
}
