// Stand-in for the protection shell's application class (not served by any registry): a plain Application.
package com.tencent.tpshell;

import android.app.Application;

public class TPShellApplication extends Application {
}
