/*
 * Wraps Android platform calls in one-line static methods: building WindowInsets, building a
 * Typeface from font families with custom and system fallbacks, and setting or clearing the
 * notification delegate on a NotificationManager. Callers get a builder from a create method and
 * pass it to the apply, add or set methods, which change it in place and return nothing. Callers
 * then build the result themselves.
 */
package app.torrerix.bridge;

import android.app.NotificationManager;
import android.graphics.Insets;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.view.WindowInsets;

/**
 * Llamadas a APIs de plataforma aisladas en métodos estáticos.
 */
public abstract class ApiCompat {
    public static WindowInsets.Builder createWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    /**
     * Each apply method changes the given builder and returns void, so the caller must keep that
     * same builder and build it after the last apply.
     */
    public static void applySystemWindowInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void applyStableInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void applySystemGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }

    public static void applyMandatoryGestureInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void applyTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static Typeface.CustomFallbackBuilder createCustomFallbackBuilder(FontFamily fontFamily) {
        return new Typeface.CustomFallbackBuilder(fontFamily);
    }

    public static FontFamily.Builder createFontFamilyBuilder(Font font) {
        return new FontFamily.Builder(font);
    }

    /**
     * The typeface builder starts from the family given to createCustomFallbackBuilder, and each
     * call here adds one more family to it.
     */
    public static void addCustomFallback(Typeface.CustomFallbackBuilder builder, FontFamily fontFamily) {
        builder.addCustomFallback(fontFamily);
    }

    public static void setSystemFallback(Typeface.CustomFallbackBuilder builder, String systemFallbackName) {
        builder.setSystemFallback(systemFallbackName);
    }

    /**
     * The delegate is the fixed package name in the string, not a value chosen by the caller.
     */
    public static void setNotificationDelegateGms(NotificationManager nm) {
        nm.setNotificationDelegate("com.google.android.gms");
    }

    /**
     * Passing null removes any delegate set earlier, which undoes setNotificationDelegateGms.
     */
    public static void clearNotificationDelegate(NotificationManager nm) {
        nm.setNotificationDelegate(null);
    }

    public static void noOpVoid() {}
    public static void noOpVoidAlt() {}
}
