// Stand-in for datatransport's Uploader retry lambda: schedules the next upload attempt.
package M1;

import G1.j_2;
import guard.Mapper;

public final class f_2 implements Mapper {
    public final i_2 uploader;
    public final j_2 context;
    public final int attempt;

    public f_2(i_2 uploader, j_2 context, int attempt) {
        this.uploader = uploader; this.context = context; this.attempt = attempt;
    }

    @Override public Object deleteEvents() {
        uploader.d.a(context, attempt + 1, false);
        return null;
    }
}
