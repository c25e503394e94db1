package com.bralefen.sdk.liveinteract.secretlive;

/**
 * Leaving a private live one can't watch closes the screen.
 */
class FragmentPrivacyCallback implements SecretLiveView.PrivacyLiveCallBack {
    private final SecretLiveFragment fragment;

    FragmentPrivacyCallback(SecretLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLeave() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
