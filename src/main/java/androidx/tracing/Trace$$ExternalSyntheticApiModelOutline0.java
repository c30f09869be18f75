/*
 * Static forwarders each make one platform call on the given object: setting an editor's content
 * MIME types, attaching an insets listener to a drawer layout, or finishing a scheduled job.
 */
package androidx.tracing;

import android.app.job.JobParameters;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.work.impl.background.systemjob.SystemJobService;

public final /* synthetic */ class Trace$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ void m(EditorInfo info, String[] contentMimeTypes) {
        info.contentMimeTypes = contentMimeTypes;
    }

    public static /* synthetic */ void m(DrawerLayout layout, View.OnApplyWindowInsetsListener onApplyWindowInsetsListener) {
        layout.setOnApplyWindowInsetsListener(onApplyWindowInsetsListener);
    }

    /**
     * A true needsReschedule asks the job scheduler to run the job again later.
     */
    public static /* synthetic */ void m(SystemJobService service, JobParameters params, boolean needsReschedule) {
        service.jobFinished(params, needsReschedule);
    }
}
