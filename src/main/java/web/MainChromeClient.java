package web;

import android.content.DialogInterface;
import android.webkit.JsResult;
import android.webkit.WebView;

import androidx.appcompat.app.AlertController;

import com.zenvinor.axomiawiki.MainActivity;

public class MainChromeClient extends android.webkit.WebChromeClient
{
    public MainChromeClient(MainActivity activity)
    {
    }
    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(view.getContext());
        AlertController.b_2 params = builder.a;
        params.d = "Alert";
        params.f = message;
        params.g = "OK";
        params.h = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                };
        builder.a().show();
        // Confirmed at once rather than on OK, so the page's script continues while the dialog is
        // still open.
        result.confirm();
        // Returning true means the WebView shows no alert of its own.
        return true;
    }
}
