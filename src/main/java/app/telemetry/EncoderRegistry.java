/*
 * Fills two roles in one class. As a Configurator it fills an EncoderConfig with a fixed table
 * that pairs data classes with encoder objects. As a PayloadTransformer it hands a payload back
 * cast to byte[]. The int kind is fixed at construction and is read only by apply; configure
 * ignores it, so every instance registers the same table. There are two static objects: SHARED,
 * built when the class loads with kind 1, and instance, built lazily with kind 0 by
 * ensureInstance, which callers must run first because the field starts null.
 */
package app.telemetry;

import com.google.firebase.encoders.config.Configurator;
import com.google.firebase.encoders.config.EncoderConfig;

public final class EncoderRegistry implements Configurator, transport.PayloadTransformer {
    /**
     * Null until ensureInstance assigns a kind-0 registry; nothing in this class resets it.
     */
    public static EncoderRegistry instance;
    /**
     * Built during class initialisation with kind 1, before any method of this class can run.
     */
    public static final EncoderRegistry SHARED = new EncoderRegistry(1);
    /**
     * Read only by apply; the constructor calls in this class pass 0 and 1.
     */
    public final int kind;

    /**
     * Accepts any int; values other than 2 take apply's default case.
     */
    public EncoderRegistry(int kind) {
        this.kind = kind;
    }

    /**
     * Synchronized on the class, so two threads racing here cannot both see null and each build a
     * registry; once instance is set, later calls change nothing.
     */
    public static synchronized void ensureInstance() {
        if (instance == null) {
            instance = new EncoderRegistry(0);
        }
    }

    @Override
    public Object apply(Object payload) {
        // Returns the payload cast to byte[] without copying it. A byte[] comes back as the same
        // array and null comes back as null. A String or any other type throws ClassCastException.
        switch (this.kind) {
            // Only kind 2 has its own case, and it does the same cast as default, where SHARED (1)
            // and the lazy instance (0) land.
            case 2:
                return (byte[]) payload;
            default:
                return (byte[]) payload;
        }
    }

    @Override
    public void configure(EncoderConfig encoderConfig) {
        // Each call pairs a class literal with the encoder object that will serialise values of
        // that class. Most encoders are the static field a of a short-named class; some are a
        // named encoder's INSTANCE. Nothing here reads kind or depends on earlier calls, so every
        // registry gives any EncoderConfig the same table.
        encoderConfig.registerEncoder(n6.class, f3_2.a);
        encoderConfig.registerEncoder(e8.class, b5.a);
        encoderConfig.registerEncoder(o6.class, g3_2.a);
        encoderConfig.registerEncoder(r6.class, i3_2.a);
        encoderConfig.registerEncoder(p6.class, ModelInfoEncoder.INSTANCE);
        encoderConfig.registerEncoder(q6.class, j3_2.a);
        encoderConfig.registerEncoder(F5.class, y2_2.a);
        encoderConfig.registerEncoder(E5.class, x2.a);
        encoderConfig.registerEncoder(Z5.class, U2_2.a);
        // ErrorDetailsEncoder lays out errorSpace and errorCode.
        encoderConfig.registerEncoder(S7.class, ErrorDetailsEncoder.INSTANCE);
        encoderConfig.registerEncoder(D5.class, w2_2.a);
        encoderConfig.registerEncoder(C5.class, v2_2.a);
        encoderConfig.registerEncoder(a7.class, T3.a);
        encoderConfig.registerEncoder(z8.class, N2_2.a);
        encoderConfig.registerEncoder(V5.class, Q2_2.a);
        encoderConfig.registerEncoder(S5.class, M2_2.a);
        encoderConfig.registerEncoder(b7.class, U3_2.a);
        encoderConfig.registerEncoder(P7.class, H4.a);
        encoderConfig.registerEncoder(Q7.class, I4.a);
        encoderConfig.registerEncoder(O7.class, G4.a);
        encoderConfig.registerEncoder(x6.class, q3_2.a);
        encoderConfig.registerEncoder(BarcodeFormatInfo.class, FormatEncoder.INSTANCE);
        encoderConfig.registerEncoder(y6.class, r3_2.a);
        encoderConfig.registerEncoder(k7.class, c4.a);
        encoderConfig.registerEncoder(n7.class, ImageLabelerOptionsEncoder.INSTANCE);
        encoderConfig.registerEncoder(m7.class, e4.a);
        encoderConfig.registerEncoder(l7.class, d4.a);
        encoderConfig.registerEncoder(w7.class, p4.a);
        encoderConfig.registerEncoder(x7.class, q4.a);
        encoderConfig.registerEncoder(z7.class, s4.a);
        encoderConfig.registerEncoder(y7.class, r4.a);
        encoderConfig.registerEncoder(u6.class, p3.a);
        encoderConfig.registerEncoder(A7.class, t4.a);
        encoderConfig.registerEncoder(B7.class, u4.a);
        encoderConfig.registerEncoder(C7.class, v4.a);
        encoderConfig.registerEncoder(D7.class, w4.a);
        encoderConfig.registerEncoder(I7.class, z4.a);
        encoderConfig.registerEncoder(H7.class, A4.a);
        encoderConfig.registerEncoder(v7.class, k4.a);
        encoderConfig.registerEncoder(d6.class, Z2.a);
        encoderConfig.registerEncoder(t7.class, n4.a);
        encoderConfig.registerEncoder(s7.class, l4.a);
        encoderConfig.registerEncoder(u7.class, o4.a);
        encoderConfig.registerEncoder(R7.class, J4.a);
        encoderConfig.registerEncoder(k8.class, TranslationLanguageEncoder.INSTANCE);
        encoderConfig.registerEncoder(r5.class, k2_2.a);
        encoderConfig.registerEncoder(p5.class, MaxResultsEncoder.INSTANCE);
        encoderConfig.registerEncoder(o5.class, EventEncoder.INSTANCE);
        encoderConfig.registerEncoder(q5.class, j2_2.a);
        encoderConfig.registerEncoder(t5.class, m2_2.a);
        encoderConfig.registerEncoder(s5.class, l2_2.a);
        encoderConfig.registerEncoder(u5.class, n2_2.a);
        encoderConfig.registerEncoder(v5.class, o2_2.a);
        encoderConfig.registerEncoder(w5.class, p2.a);
        encoderConfig.registerEncoder(x5.class, q2_2.a);
        encoderConfig.registerEncoder(y5.class, r2_2.a);
        encoderConfig.registerEncoder(j1_2.class, a2_2.a);
        encoderConfig.registerEncoder(l1_2.class, c2_2.a);
        encoderConfig.registerEncoder(k1_2.class, b2_2.a);
        encoderConfig.registerEncoder(b6.class, X2.a);
        encoderConfig.registerEncoder(G5.class, z2_2.a);
        encoderConfig.registerEncoder(y0_2.class, n1_2.a);
        encoderConfig.registerEncoder(x0_2.class, o1_2.a);
        encoderConfig.registerEncoder(Q5.class, K2_2.a);
        encoderConfig.registerEncoder(A0_2.class, p1.a);
        encoderConfig.registerEncoder(z0_2.class, q1_2.a);
        encoderConfig.registerEncoder(M0_2.class, B1.a);
        encoderConfig.registerEncoder(L0_2.class, C1_2.a);
        encoderConfig.registerEncoder(C0_2.class, r1_2.a);
        encoderConfig.registerEncoder(B0_2.class, s1_2.a);
        encoderConfig.registerEncoder(S0_2.class, I1_2.a);
        encoderConfig.registerEncoder(R0_2.class, J1_2.a);
        // LogEventStatsEncoder lays out logEventKey, eventCount and inferenceDurationStats.
        encoderConfig.registerEncoder(W0_2.class, LogEventStatsEncoder.INSTANCE);
        encoderConfig.registerEncoder(V0_2.class, N1_2.a);
        encoderConfig.registerEncoder(i1_2.class, Y1_2.a);
        encoderConfig.registerEncoder(h1_2.class, Z1_2.a);
        encoderConfig.registerEncoder(Y0_2.class, O1_2.a);
        encoderConfig.registerEncoder(X0_2.class, P1.a);
        encoderConfig.registerEncoder(a1_2.class, Q1_2.a);
        encoderConfig.registerEncoder(Z0_2.class, R1.a);
        encoderConfig.registerEncoder(s8.class, O4.a);
        encoderConfig.registerEncoder(l8.class, A2_2.a);
        encoderConfig.registerEncoder(p8.class, o3_2.a);
        encoderConfig.registerEncoder(o8.class, n3_2.a);
        encoderConfig.registerEncoder(m8.class, O2_2.a);
        encoderConfig.registerEncoder(r8.class, M4.a);
        // BenchmarkEncoder lays out name, stages and runMiniBenchmark.
        encoderConfig.registerEncoder(q8.class, BenchmarkEncoder.INSTANCE);
        encoderConfig.registerEncoder(t8.class, P4.a);
        encoderConfig.registerEncoder(n8.class, V2_2.a);
        encoderConfig.registerEncoder(w8.class, j5.a);
        encoderConfig.registerEncoder(v8.class, k5.a);
        encoderConfig.registerEncoder(u8.class, i5.a);
        encoderConfig.registerEncoder(U7.class, R4.a);
        encoderConfig.registerEncoder(a6.class, W2_2.a);
        encoderConfig.registerEncoder(e6.class, a3_2.a);
        encoderConfig.registerEncoder(m5.class, f2_2.a);
        encoderConfig.registerEncoder(W5.class, R2_2.a);
        encoderConfig.registerEncoder(c6.class, Y2.a);
        // LogOptionsEncoder lays out options, eventType and errorCode.
        encoderConfig.registerEncoder(R5.class, LogOptionsEncoder.INSTANCE);
        encoderConfig.registerEncoder(I5.class, C2_2.a);
        encoderConfig.registerEncoder(J5.class, D2_2.a);
        encoderConfig.registerEncoder(H5.class, B2_2.a);
        // BaseEvent declares no members and is abstract, so it cannot be instantiated itself.
        encoderConfig.registerEncoder(BaseEvent.class, E2_2.a);
        encoderConfig.registerEncoder(t6.class, m3_2.a);
        encoderConfig.registerEncoder(s6.class, l3_2.a);
        encoderConfig.registerEncoder(w0_2.class, m1_2.a);
        encoderConfig.registerEncoder(h8.class, LanguageErrorEncoder.INSTANCE);
        encoderConfig.registerEncoder(j8.class, DurationErrorEncoder.INSTANCE);
        encoderConfig.registerEncoder(i8.class, LanguageEventEncoder.INSTANCE);
        encoderConfig.registerEncoder(l5.class, d2_2.a);
        encoderConfig.registerEncoder(B5.class, u2_2.a);
        encoderConfig.registerEncoder(A5.class, t2_2.a);
        encoderConfig.registerEncoder(z5.class, s2_2.a);
        encoderConfig.registerEncoder(X6.class, Q3.a);
        encoderConfig.registerEncoder(Z6.class, S3.a);
        encoderConfig.registerEncoder(Y6.class, R3.a);
        encoderConfig.registerEncoder(K0_2.class, z1_2.a);
        encoderConfig.registerEncoder(J0_2.class, A1_2.a);
        encoderConfig.registerEncoder(c7.class, V3_2.a);
        encoderConfig.registerEncoder(g7.class, Y3_2.a);
        encoderConfig.registerEncoder(d7.class, W3_2.a);
        encoderConfig.registerEncoder(e7.class, X3.a);
        encoderConfig.registerEncoder(O0_2.class, D1_2.a);
        encoderConfig.registerEncoder(N0_2.class, E1_2.a);
        encoderConfig.registerEncoder(Z7.class, W4.a);
        encoderConfig.registerEncoder(Y7.class, V4.a);
        encoderConfig.registerEncoder(f8.class, c5.a);
        encoderConfig.registerEncoder(g8.class, d5.a);
        encoderConfig.registerEncoder(o7.class, OptionsErrorEncoder.INSTANCE);
        encoderConfig.registerEncoder(r7.class, j4.a);
        encoderConfig.registerEncoder(p7.class, ErrorDurationEncoder.INSTANCE);
        encoderConfig.registerEncoder(q7.class, i4.a);
        encoderConfig.registerEncoder(Y5.class, T2_2.a);
        encoderConfig.registerEncoder(U0_2.class, K1.a);
        // ErrorLogEncoder lays out errorCode, imageInfo, isColdCall and options.
        encoderConfig.registerEncoder(T0_2.class, ErrorLogEncoder.INSTANCE);
        encoderConfig.registerEncoder(X5.class, S2_2.a);
        encoderConfig.registerEncoder(T5.class, P2_2.a);
        encoderConfig.registerEncoder(h7.class, Z3.a);
        encoderConfig.registerEncoder(j7.class, b4.a);
        encoderConfig.registerEncoder(i7.class, a4.a);
        encoderConfig.registerEncoder(Q0_2.class, F1_2.a);
        encoderConfig.registerEncoder(P0_2.class, G1_2.a);
        encoderConfig.registerEncoder(N6.class, F3_2.a);
        encoderConfig.registerEncoder(O6.class, G3_2.a);
        encoderConfig.registerEncoder(P6.class, H3.a);
        encoderConfig.registerEncoder(G0_2.class, v1_2.a);
        encoderConfig.registerEncoder(F0_2.class, w1.a);
        encoderConfig.registerEncoder(K6.class, C3_2.a);
        encoderConfig.registerEncoder(L6.class, D3.a);
        encoderConfig.registerEncoder(M6.class, E3_2.a);
        encoderConfig.registerEncoder(E0_2.class, t1_2.a);
        encoderConfig.registerEncoder(D0_2.class, u1_2.a);
        encoderConfig.registerEncoder(Q6.class, I3_2.a);
        encoderConfig.registerEncoder(R6.class, J3_2.a);
        // InferenceCommonLogEventEncoder lays out inferenceCommonLogEvent, params and imageInfo.
        encoderConfig.registerEncoder(S6.class, InferenceCommonLogEventEncoder.INSTANCE);
        encoderConfig.registerEncoder(T6.class, M3_2.a);
        encoderConfig.registerEncoder(I0_2.class, x1_2.a);
        encoderConfig.registerEncoder(H0_2.class, y1_2.a);
        encoderConfig.registerEncoder(W7.class, S4.a);
        encoderConfig.registerEncoder(V7.class, T4.a);
        encoderConfig.registerEncoder(f6.class, b3_2.a);
        encoderConfig.registerEncoder(h6.class, d3_2.a);
        encoderConfig.registerEncoder(g6.class, c3_2.a);
        encoderConfig.registerEncoder(i6.class, LatencyEncoder.INSTANCE);
        encoderConfig.registerEncoder(J7.class, B4.a);
        encoderConfig.registerEncoder(K7.class, C4.a);
        encoderConfig.registerEncoder(e1_2.class, U1_2.a);
        encoderConfig.registerEncoder(d1.class, V1_2.a);
        encoderConfig.registerEncoder(a8.class, X4.a);
        encoderConfig.registerEncoder(E7.class, x4.a);
        encoderConfig.registerEncoder(F7.class, y4.a);
        encoderConfig.registerEncoder(c1_2.class, S1_2.a);
        encoderConfig.registerEncoder(b1_2.class, T1_2.a);
        encoderConfig.registerEncoder(X7.class, U4.a);
        encoderConfig.registerEncoder(J6.class, t3_2.a);
        encoderConfig.registerEncoder(I6.class, B3_2.a);
        encoderConfig.registerEncoder(F6.class, y3_2.a);
        encoderConfig.registerEncoder(D6.class, x3_2.a);
        encoderConfig.registerEncoder(G6.class, z3_2.a);
        encoderConfig.registerEncoder(H6.class, A3_2.a);
        encoderConfig.registerEncoder(C6.class, w3_2.a);
        encoderConfig.registerEncoder(z6.class, s3_2.a);
        encoderConfig.registerEncoder(B6.class, v3_2.a);
        encoderConfig.registerEncoder(A6.class, u3_2.a);
        encoderConfig.registerEncoder(V6.class, O3_2.a);
        encoderConfig.registerEncoder(N5.class, H2_2.a);
        encoderConfig.registerEncoder(U6.class, N3_2.a);
        encoderConfig.registerEncoder(W6.class, P3_2.a);
        encoderConfig.registerEncoder(M5.class, G2_2.a);
        encoderConfig.registerEncoder(P5.class, I2_2.a);
        encoderConfig.registerEncoder(T7.class, Q4.a);
        encoderConfig.registerEncoder(L7.class, D4.a);
        encoderConfig.registerEncoder(d8.class, a5.a);
        encoderConfig.registerEncoder(N7.class, F4.a);
        encoderConfig.registerEncoder(M7.class, E4.a);
        encoderConfig.registerEncoder(b8.class, Y4.a);
        encoderConfig.registerEncoder(g1_2.class, W1_2.a);
        encoderConfig.registerEncoder(f1_2.class, X1_2.a);
        encoderConfig.registerEncoder(c8.class, Z4.a);
        // BaseRecord is, like BaseEvent, an empty abstract class; the two are registered with
        // separate encoders.
        encoderConfig.registerEncoder(BaseRecord.class, F2_2.a);
    }
}
