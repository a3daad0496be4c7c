/*
 * Application class whose get() casts the shared BaseApplication instance.
 */
package net.brireno.clienbrowser;

import net.brireno.clienbrowser.base.BaseApplication;

public class MyApplication extends BaseApplication {

  public static MyApplication get() {
    return (MyApplication) BaseApplication.get();
  }

}
