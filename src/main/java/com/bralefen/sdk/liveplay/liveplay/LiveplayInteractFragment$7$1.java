/*
 * Plugin-load callback for a PluginLoadTask: cancelling does nothing, and continuing, only while
 * the task's fragment is added, runs the fragment's access$6900 helper on its root view and then
 * onPluginLoaded.
 */
package com.bralefen.sdk.liveplay.liveplay;

import com.bralefen.sdk.hjbase.plugin.PluginProxy;

class LiveplayInteractFragment$7$1 implements PluginProxy.Callback {
  final PluginLoadTask fragmentHolder;

  LiveplayInteractFragment$7$1(PluginLoadTask fragmentHolder) {
    this.fragmentHolder = fragmentHolder;
  }

  @Override
  public void onCancel() {}

  @Override
  public void onContinue()
  {
    // Skips both calls when the fragment is not added.
    if (!fragmentHolder.fragment.isAdded()) {
      return;
    }
    LiveplayInteractFragment.access$6900(fragmentHolder.fragment, fragmentHolder.fragment.mRootView);
    fragmentHolder.fragment.onPluginLoaded();
  }
}
