/*
 * Opens an email app chooser for feedback, with the recipient and a localized subject filled in,
 * and shows a short toast when no app can handle it. The method lives on the single Companion
 * instance reached through the static companion field, so callers need no FeedbackEmailSender
 * object.
 */
package app.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.jalbevex.bastapp2.R;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FeedbackEmailSender {

    public static final Companion companion = new Companion(null);

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }

        public final void sendFeedbackEmail(Context context) {
            // A null context throws before any intent is built.
            if (context == null) {
                Intrinsics.checkParameterIsNotNull(null, "context");
                throw null;
            }
            // SENDTO with a mailto URI limits the chooser to apps that handle email addresses; the
            // same address also goes into EXTRA_EMAIL.
            Intent intent = new Intent("android.intent.action.SENDTO");
            intent.setType("plain/text");
            intent.setData(Uri.parse("mailto:feedback@app.example"));
            intent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@app.example"});
            intent.putExtra("android.intent.extra.SUBJECT", context.getString(R.string.suggest_subject));
            // If no activity matches, startActivity throws ActivityNotFoundException, which is
            // caught and shown to the user as a toast instead of crashing the app.
            try {
                context.startActivity(Intent.createChooser(intent, context.getString(R.string.suggest_intent_chooser_title)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, context.getString(R.string.suggest_no_email_client), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
