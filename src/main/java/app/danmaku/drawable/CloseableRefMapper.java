package app.danmaku.drawable;

public final class CloseableRefMapper implements f.a.k.d_2 {
    public static final CloseableRefMapper INSTANCE = new CloseableRefMapper();

    /**
     * Combines the incoming reference with null as the second value, then wraps the result for the
     * stream.
     */
    @Override
    public final Object apply(Object obj) {
        e.c.d.h.a_2 ref = (e.c.d.h.a_2) obj;
        h.d_2 pair = new h.d_2<>(ref, null);
        return e.e.b.b.b.l.f_2.x0(new f.a.l.e.a.h_2<>(pair));
    }
}
