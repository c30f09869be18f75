/*
 * Static forwarders each perform one platform operation: reading an errno code, testing for and
 * casting to ErrnoException, getting a job service's application or context, setting a window's
 * display-cutout mode, or starting a foreground service with a type.
 */
package androidx.work.impl.utils;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.system.ErrnoException;
import android.view.WindowManager;

import androidx.work.impl.background.systemjob.SystemJobService;
import androidx.work.impl.foreground.SystemForegroundService;

public final /* synthetic */ class ProcessUtils$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ int m(ErrnoException exception) {
        return exception.errno;
    }

    public static /* synthetic */ Application m(SystemJobService service) {
        return service.getApplication();
    }

    public static /* synthetic */ Context m_2(SystemJobService service) {
        return service.getApplicationContext();
    }

    /**
     * Test the argument with m_3 first, because a non-ErrnoException argument throws
     * ClassCastException here, while null passes through unchanged.
     */
    public static /* synthetic */ ErrnoException m(Object obj) {
        return (ErrnoException) obj;
    }

    public static /* synthetic */ void m(WindowManager.LayoutParams layoutParams, int i) {
        layoutParams.layoutInDisplayCutoutMode = i;
    }

    /**
     * The last argument is the foreground service type, which goes to the three-argument
     * startForeground overload.
     */
    public static /* synthetic */ void m(SystemForegroundService service, int i, Notification notification, int i2) {
        service.startForeground(i, notification, i2);
    }

    public static /* synthetic */ boolean m_3(Object obj) {
        return obj instanceof ErrnoException;
    }
}
