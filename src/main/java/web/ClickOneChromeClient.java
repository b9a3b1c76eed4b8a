/*
 * Replaces the WebView's default JavaScript alert with an app-styled AlertDialog titled "Alert"
 * that shows the page's message.
 */
package web;

import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.zenvinor.axomiawiki.ClickOne;

public class ClickOneChromeClient extends WebChromeClient
{
    public ClickOneChromeClient(final ClickOne activity)
    {
    }
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle("Alert");
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });
        builder.create().show();
        // The result is confirmed at once, not from the OK button, so the page's script carries on
        // while the dialog is still open. Returning true tells the WebView the alert is handled.
        result.confirm();
        return true;
    }
}
