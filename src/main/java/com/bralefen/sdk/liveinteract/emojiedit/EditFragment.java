/*
 * A RelativeLayout that builds a chat input bar: an emoji-capable edit box, an emoji panel, a send
 * button, a toggle between normal and shorter "fly" messages, and an optional detail-mode bar with
 * input, praise and share views. It reports to the caller's Handler (set through setReplyParas):
 * emoji panel shown or hidden, bar about to show or hide, and SEND_REPLY_CODE carrying the text in
 * obj and TEXT_NORMAL or TEXT_FLY in arg1. The keyboard, emoji panel and blank overlay are kept in
 * step through m_b_show_face_panel, m_b_showEditBar and onSizeChanged, which reads this view's
 * height changes as the keyboard opening or closing. In watch mode a once-per-second countdown on
 * a WeakHandler disables the send button while cooling. All three constructors run init, and many
 * methods use the views it finds without null checks.
 */
package com.bralefen.sdk.liveinteract.emojiedit;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralefen.detail.view.ScrollController;
import com.bralefen.sdk.base.R;
import com.bralefen.sdk.base.utils.LogUtils;
import com.bralefen.sdk.base.utils.ToastUtils;
import com.bralefen.sdk.hjbase.env.SDKCore;
import com.bralefen.sdk.hjbase.eventbus.EventAgentWrapper;
import com.bralefen.sdk.hjbase.theme.ThemeManager;
import com.bralefen.sdk.hjbase.utils.IHandler;
import com.bralefen.sdk.hjbase.utils.WeakHandler;
import com.bralefen.sdk.imchat.face.faceview.FaceView;
import com.bralefen.sdk.liveinteract.emoji.EmojiconEditText;
import com.bralefen.sdk.liveinteract.emoji.EmojiItem;
import com.bralefen.sdk.shell.HJSDK;
import com.bralefen.sdk.shell.LoginInterface;
import com.bralefen.sdk.shell.Token;
import com.bralefen.sdk.shell.exception.HjSdkException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements both sub-fragment listeners so picks from either face source land in m_edit through
 * the two onClickItem overloads; IHandler lets sendCoolingHandler deliver countdown ticks to
 * handleMessage.
 */
public class EditFragment extends RelativeLayout implements View.OnClickListener, IHandler,
        EmojiSubFragment.EmojiSubFragmentListenner, WordEmojiSubFragment.WordEmojiSubFragmentListenner {

    /**
     * Watch mode uses the send cooling; in living mode startSendCooling and controlSendEnable
     * return without doing anything.
     */
    public static final int MODE_WATCH_ACTIVITY = 1;
    public static final int MODE_LIVING_ACTIVITY = 2;
    private static final String TAG = "EditFragment";

    boolean m_b_destroy = false;

    RelativeLayout m_rl_bar;
    private Button m_btn_emoji;
    FaceView m_emoji_panel;
    Button m_btn_send;
    private Button m_btn_text_ctrl;
    EmojiconEditText m_edit;
    /**
     * Cover view shown by setEnableEditInputBar(false); it is found last in init, so that method
     * returns early when the view is missing.
     */
    private View m_view_disable;

    /**
     * Tap area shown while the keyboard or emoji panel is open; its click closes whichever is
     * open, hides the bar and reports ABOUT_TO_HIDE_FRAG.
     */
    View m_view_blank;
    boolean m_b_show_face_panel = false;

    /**
     * Starts as a plain Handler whose empty handleMessage drops every message; setReplyParas swaps
     * in the caller's handler. It is also used to post the delayed panel and blank-view changes.
     */
    Handler m_handler = new Handler();

    /**
     * True while fly mode is on; flipped only by the btn_text_ctrl click, and it picks the length
     * filter and the arg1 of sent messages.
     */
    boolean m_b_text_ctrl = false;
    /**
     * arg1 values of a SEND_REPLY_CODE message: TEXT_NORMAL for a plain reply, TEXT_FLY for a fly
     * message.
     */
    public static final int TEXT_NORMAL = 233;
    /**
     * Fly texts longer than this are cut on send; TEXT_NORMAL_MAX (140) and TEXT_FLY_MAX (20) are
     * the input limits of the two modes.
     */
    public static final int TEXT_ALL_FLY_MAX = 40;
    public static final int TEXT_FLY = 250;
    private static final int TEXT_NORMAL_MAX = 140;
    RelativeLayout m_rl_sibling;
    private static final int TEXT_FLY_MAX = 20;
    private boolean isDetailMode = false;

    /**
     * Kept so that text set through setEditTextText can be put into m_edit by init.
     */
    String m_str_edit_text = "";
    String m_str_hint_text = "";
    String m_str_btn_text = "";
    boolean m_b_showEditBar = false;
    /**
     * Set by showEditBar(true, dy, duration) and cleared by showEditBar(false). While true,
     * translateOutSmooth slides to 0 and the end listener leaves the view there; while false, each
     * slide's end pushes the view down by height.
     */
    public boolean forceShow = false;
    private String viewerID;
    private String liveID;
    private String uid;

    private TextView mDetailInput;
    public TextView mDetailPraise;
    public TextView mDetailShare;
    private RelativeLayout mDetailLayout;

    /**
     * Bar height in pixels from a dimension resource, used as the hidden translation and the clamp
     * limit in translateOutSmooth.
     */
    int height;
    private Animator.AnimatorListener animatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (!forceShow) {
                // The listener comes off first, so the end of this slide starts no other one.
                animate().setListener(null).translationY(height);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }
    };

    /**
     * what values of the messages sent to m_handler; the caller's handler tells the events apart
     * by these.
     */
    public static final int SEND_REPLY_CODE = 101;
    public static final int CLICK_FACE_SHOW = 114;
    public static final int CLICK_FACE_HIDE = 115;
    public static final int ABOUT_TO_HIDE_FRAG = 104;
    public static final int ABOUT_TO_SHOW_FRAG = 105;

    private int mode = MODE_WATCH_ACTIVITY;
    /**
     * Turns detail mode on; nothing in this class turns it off. The restyling is skipped when
     * mDetailLayout was not found.
     */
    public void setDetialMode() {
        EditFragment.this.isDetailMode = true;
        if (mDetailLayout != null) {
            mDetailLayout.setVisibility(View.VISIBLE);
            m_edit.setBackgroundResource(R.drawable.hj_ui_detail_edit_normal_bg);
            mDetailLayout.setBackgroundResource(R.color.hj_ui_layer_color_10);
            m_rl_bar.setBackgroundResource(R.color.hj_ui_layer_color_10);
        }
    }

    /**
     * Brings the detail bar back after the input bar hides, but only in detail mode.
     */
    public void showDetailLayout() {
        if (isDetailMode) {
            mDetailLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * handleMessage reschedules with the literal 1, which is this value.
     */
    public static final int MSG_START_SEND_COOL_COUNT = 1;
    /**
     * Seconds left in the countdown, read by pauseSendCooling when the countdown display resumes.
     */
    private int coolingTime;
    private WeakHandler sendCoolingHandler = new WeakHandler(this);
    /**
     * sendCooling is true from startSendCooling until the tick with 0. sendCoolingPause is set
     * true when fly mode is switched off and false when it is switched on, and while it is true
     * ticks leave the button alone.
     */
    private boolean sendCooling = false;
    private boolean sendCoolingPause = false;

    //////////////////////////// FaceIDString /////////////////////////////////////////////////////////


    public static WordEmojiSubFragment.FaceIDString newFaceIDString( String str_text, int n_face_id )
    {
        // Builds the value that onClickItem(View, FaceIDString) inserts at the caret.
        WordEmojiSubFragment.FaceIDString faceidstring = new WordEmojiSubFragment.FaceIDString();
        faceidstring.str_text = str_text;
        faceidstring.n_face_id = n_face_id;
        return faceidstring;
    }

    /**
     * @description set reply parameter
     * @param handler caller handler to receive reply msg
     * @param atuser  user to reply
     * @return nothing
     */
    public void setReplyParas( Handler handler, String atuser )
    {
        // A null handler keeps the current one; empty text is ignored by setEditTextText.
        if( handler != null )
            this.m_handler = handler;
        setEditTextText( atuser );
    }

    /**
     * Each constructor inflates and wires the views through init.
     */
    public EditFragment(Context context) {
        super(context);
        init(context);
    }

    public EditFragment(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EditFragment(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setAtUserEditTextText( String atuser )
    {
        if( TextUtils.isEmpty( atuser ) )
            return;
        // Names over 16 characters keep their first 16 followed by "... ", so a 20-character name
        // becomes 16 + 4 = 20 characters; shorter names are used as they are.
        if(atuser.length() > 16){
            m_str_edit_text = atuser.substring(0, 16)+ "... ";
        }else{
            m_str_edit_text = atuser;
        }
        m_edit.setText( m_str_edit_text );
        m_edit.setSelection(m_edit.length());
        // In fly mode the limit becomes the prefix length plus TEXT_FLY_MAX, e.g. a 20-character
        // prefix allows 40, so the user still has 20 characters to type.
        if(m_b_text_ctrl)
            setInputLength(m_edit.length() + TEXT_FLY_MAX);
        // Focus must come first because showSystemInputMethod(true) only toggles the keyboard
        // while m_edit is focused.
        if( !m_edit.hasFocus() )
            m_edit.requestFocus();
        showSystemInputMethod( true );
    }

    public void setEditTextText( String atuser )
    {
        if( TextUtils.isEmpty( atuser ) )
            return;
        // Stored even when m_edit is null, so init can put it into the box.
        m_str_edit_text = atuser;
        if( m_edit != null )
        {
            m_edit.setText( m_str_edit_text );
            m_edit.setSelection(m_edit.length());
            if( !m_edit.hasFocus() )
                m_edit.requestFocus();
            showSystemInputMethod( true );
        }
    }

    public void setEditTextHintText( String text )
    {
        if( TextUtils.isEmpty( text ) )
            return;
        m_str_hint_text = text;
        if( m_edit != null )
            m_edit.setHint( m_str_hint_text);
    }

    public void setSendButtonText( String text )
    {
        if( TextUtils.isEmpty( text ) )
            return;
        m_str_btn_text = text;
        if( m_btn_send != null )
            m_btn_send.setText( m_str_btn_text );
    }

    /**
     * Replaces every filter on m_edit with a single LengthFilter; input beyond n_length characters
     * is dropped.
     */
    public void setInputLength( int n_length )
    {
        if( m_edit != null )
            m_edit.setFilters( new InputFilter[]{ new InputFilter.LengthFilter( n_length ) } );
    }

    public void setEnableEditInputBar( boolean b_enable )
    {
        if( m_view_disable == null )
            return;
        if( b_enable )
            m_view_disable.setVisibility( View.GONE );
        else
            m_view_disable.setVisibility( View.VISIBLE );
    }

    /**
     * In the layout editor it stops right after inflating, leaving every view field null;
     * onSizeChanged checks isInEditMode for the same reason.
     */
    public void init(Context context) {
        inflate(context, R.layout.hj_ui_live_interact_emojiedit_fragment, this);
        if (isInEditMode()) {
            return;
        }

        m_view_blank = findViewById(R.id.blank);
        m_btn_text_ctrl =(Button)findViewById(R.id.btn_text_ctrl);
        m_btn_text_ctrl.setOnClickListener(this);
        // The fly toggle starts hidden; setFlyButtonByAmount shows it later.
        setFlyButtonVisibility(View.GONE);
        m_view_blank.setOnClickListener(this);
        m_btn_emoji = (Button) findViewById(R.id.btn_face);
        m_btn_emoji.setOnClickListener(this);

        m_edit = (EmojiconEditText) findViewById(R.id.edit);
        mDetailLayout = (RelativeLayout) findViewById(R.id.detail_layout);
        mDetailInput = (TextView) findViewById(R.id.detail_edit_input);
        mDetailInput.setOnClickListener(this);
        mDetailPraise = (TextView) findViewById(R.id.detail_edit_praise);
        mDetailShare = (TextView) findViewById(R.id.detail_edit_share);
        final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // 24 dp in pixels, e.g. 72 px at density 3.0.
        m_edit.setEmojiconSize((int) (24 * displayMetrics.density));
        m_edit.setOnFocusChangeListener( new OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the edit box closes the emoji panel so the panel and keyboard are not
                // both open.
                if( hasFocus )
                    showFacePanel( false );
            }
        });
        m_edit.addTextChangedListener( new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }
        });
        m_edit.setOnClickListener(this);
        if( !TextUtils.isEmpty( m_str_edit_text ) )
            m_edit.setText( m_str_edit_text );
        // The keyboard's send action goes through the same click path as the send button, with the
        // same empty check and login check.
        m_edit.setOnEditorActionListener( new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction( TextView v, int actionId, KeyEvent event ) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    // m_btn_send is found further down in init, but this listener only runs after
                    // init has finished.
                    onClick(m_btn_send);
                    return true;
                }
                return false;
            }
        } );

        m_rl_bar =(RelativeLayout)findViewById(R.id.tool_layout);
        m_rl_bar.setOnClickListener( this );
        m_emoji_panel = (FaceView) findViewById(R.id.emoji_viewpager);
        // Called once m_rl_bar exists, since translateOut hides it; the bar starts hidden with
        // m_b_showEditBar false.
        showEditBar(false);
        m_btn_send = (Button)findViewById(R.id.btn_send);
        m_btn_send.setOnClickListener( this );
        m_view_disable = findViewById( R.id.view_disable );

        height = getResources().getDimensionPixelSize(R.dimen.hj_ui_edit_input_height);
        // m_b_showEditBar is still false here, so this keeps the bar invisible.
        translateOut(true, 0);
    }

    public void setRootBackground(int verticalGradientBlack) {
        m_rl_bar.setBackgroundResource(verticalGradientBlack);
    }

    public boolean isShowFacePanel(){
        return m_b_show_face_panel;
    }

    public void hideAllPanel()
    {
        // Reuses the blank view's click so panel, keyboard and bar are closed in one place, and
        // only when the blank view is on screen.
        if( m_view_blank != null && m_view_blank.isShown() )
        {
            onClick( m_view_blank );
        }
    }

    /**
     * Control system input method
     * @param b_show -- true toggles the panel while the edit box has focus, false will close panel
     */
    public void showSystemInputMethod( boolean b_show )
    {
        if(b_show)
        {
            InputMethodManager imm = (InputMethodManager) m_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if( m_edit.isFocused() )
            {
                // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown,
                // so calling this with the keyboard already open closes it.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                m_edit.invalidate();
            }
        } else {
            InputMethodManager imm = (InputMethodManager) m_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(m_edit.getWindowToken(), 0);
        }
    }

    public void showSystemInputMethodImmediately(){
        // Toggles without the focus check and requests focus afterwards, for the detail input tap,
        // where m_edit may not be focused yet.
        InputMethodManager imm = (InputMethodManager) m_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        m_edit.requestFocus();
    }

    /**
     * Runs on every showFacePanel call and sets the panel's listener again each time: a single
     * emoji pick goes to onClickItem(View, EmojiItem), while onSend does nothing.
     */
    private void iniEmojiconPanelData() {
        EmojiItem[] arrayEmojiItem = { EmojiItem.fromText(""), EmojiItem.fromChars( EmojiSubFragment.g_str_delete )};
        List<EmojiItem[]> listEmojiItem = new ArrayList<EmojiItem[]>();
        listEmojiItem.add(arrayEmojiItem);
        m_emoji_panel.setEmojiOnSendListener(new FaceView.OnSendListener() {
            public void onSend(EmojiItem[] emojiItems) {
            }

            @Override
            public void onSingleEmojiSelect(EmojiItem emojiItem) {
                onClickItem(null, emojiItem);
            }
        });
    }



    /**
     * Sibling view whose bottomMargin is set back to 0 whenever the emoji panel closes.
     */
    public void setRLSibling( RelativeLayout rlSibling ) {
        this.m_rl_sibling = rlSibling;
    }

    public void showFacePanel(boolean isShow) {

        iniEmojiconPanelData();
        if (isShow) {
            m_b_show_face_panel = true;
            // The caller hears of the panel before the keyboard is hidden and the panel shown.
            m_handler.sendEmptyMessage(CLICK_FACE_SHOW);
            showSystemInputMethod( false );
            // The panel becomes visible 100 ms after the keyboard hide has been requested, not in
            // the same step.
            m_handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    m_emoji_panel.setVisibility(View.VISIBLE);
                }
            }, 100);
            m_btn_emoji.setBackgroundResource(R.drawable.hj_ui_reply_emoticon_pressed);
            // With the blank view up, a tap outside the bar closes the panel again.
            m_view_blank.setVisibility(View.VISIBLE);
        } else {
            if (m_rl_sibling != null) {
                RelativeLayout.LayoutParams lpListview = (RelativeLayout.LayoutParams) m_rl_sibling.getLayoutParams();
                lpListview.bottomMargin = 0;
                m_rl_sibling.setLayoutParams(lpListview);
            }
            m_b_show_face_panel = false;
            m_handler.sendEmptyMessage(CLICK_FACE_HIDE);
            // The bar gets new params: full width, height pixels tall, pinned to the parent's
            // bottom; any other rules or margins it had are dropped.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
            m_emoji_panel.setVisibility(View.GONE);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            m_rl_bar.setLayoutParams(params);
            m_btn_emoji.setBackgroundResource(R.drawable.hj_ui_btn_reply_new_edit_face_selector);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by id, so the IME send action and hideAllPanel can call this with
        // m_btn_send or m_view_blank.
        if (v.getId() == R.id.btn_face) {
            if (m_b_show_face_panel) {
                showFacePanel(false);
                // Closing the panel with the face button switches to the keyboard, while a tap on
                // the edit box only closes the panel because focus handles the keyboard.
                showSystemInputMethod(true);
            } else {
                showFacePanel( true );
            }
        }
        else if (v.getId() == R.id.edit) {
            if( m_b_show_face_panel )
            {
                showFacePanel(false);
            }
        }
        else if (v.getId() == R.id.blank)
        {
            if( m_b_show_face_panel )
                showFacePanel(false);
            else
                showSystemInputMethod( false );
            m_view_blank.setVisibility(GONE);
            showEditBar(false);

            if (m_handler != null) {
                m_handler.sendEmptyMessage(ABOUT_TO_HIDE_FRAG);
            }
            showDetailLayout();
        } else if (v.getId() == R.id.btn_send) {
            String str = m_edit.getText().toString();

            // Whitespace-only text counts as empty: a toast is shown, the box is not cleared and
            // nothing is sent.
            if (str == null || str.trim().length() == 0 ){
                ToastUtils.showShort(getContext(),getStringFromId(R.string.hj_ui_chat_reply_hint));
                return;
            }
            // The box is cleared before the login check. In fly mode the limit goes back to
            // TEXT_FLY_MAX because setAtUserEditTextText may have raised it.
            m_edit.setText("");
            if(m_b_text_ctrl)
                setInputLength(TEXT_FLY_MAX);
            Message msg = new Message();
            msg.what = SEND_REPLY_CODE;
            // A normal reply unless fly mode changes it below.
            msg.arg1 = TEXT_NORMAL;
            if( m_b_text_ctrl )
            {
                if (isModeWatchActivity()) {
                    //点击之后再次按钮置灰
                    controlSendEnable(false);
                }
                EventAgentWrapper.onRecordFeipingSend(getContext(),liveID,uid,viewerID);
                msg.arg1 = TEXT_FLY;
                // A fly text over TEXT_ALL_FLY_MAX keeps only its first TEXT_FLY_MAX characters:
                // 45 characters are sent as 20, while 30 are sent whole.
                if( str.length() > TEXT_ALL_FLY_MAX )
                    str = str.substring( 0, TEXT_FLY_MAX );
            }
            msg.obj = str;
            if( m_handler != null )
                try {
                    // The message reaches m_handler only from onLogin; onLogout sends nothing.
                    // getContext() is cast to Activity, so this view needs an Activity context.
                    HJSDK.Login.checkLogin((Activity)getContext(), new LoginInterface.LoginListener() {
                        @Override
                        public void onLogin(Token token) {
                            m_handler.sendMessage(msg);
                        }

                        @Override
                        public void onLogout() {

                        }
                    });
                } catch (HjSdkException e) {
                    // On this exception the message is not sent, though the box is already empty.
                    e.printStackTrace();
                }
        } else if (v.getId() == R.id.btn_text_ctrl) {

            // Branches on the state before the flip at the end. Leaving fly mode pauses the
            // countdown display and sets the limit to 140 with no hint; entering it resumes the
            // countdown, sets the limit to 20 and builds the hint from flyAmount and the theme's
            // currency name.
            if (m_b_text_ctrl) {
                pauseSendCooling(true);
                m_btn_text_ctrl.setBackgroundResource(R.drawable.hj_ui_danmuctrl_pressed);

                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(TEXT_NORMAL_MAX);
                m_edit.setFilters(FilterArray);

                m_edit.setHint("");
            }else {
                pauseSendCooling(false);
                m_btn_text_ctrl.setBackgroundResource(R.drawable.hj_ui_danmuctrl_normal);

                InputFilter[] FilterArray = new InputFilter[1];
                FilterArray[0] = new InputFilter.LengthFilter(TEXT_FLY_MAX);
                m_edit.setFilters(FilterArray);
                m_edit.setHint("" + flyAmount + ThemeManager.getInstance().getCurrencyName() + "");
            }
            // The flag flips last, so both branches above read the old mode.
            m_b_text_ctrl = !m_b_text_ctrl;
        } else if (v.getId() == R.id.detail_edit_input) {
            // The first tap only brings the detail bar back if it was gone; a tap while it is
            // visible logs the event, opens the input bar with translation 0 and duration 0, and
            // shows the keyboard.
            if (mDetailLayout.getVisibility() == View.GONE) {
                mDetailLayout.setVisibility(View.VISIBLE);
            } else {
                EventAgentWrapper.onEvent(this.getContext(), "detail_bottom_comment_event");
                showEditBar(true, 0, 0);
                showSystemInputMethodImmediately();
            }
        }
    }


    @Override
    public void onClickItem(View v, WordEmojiSubFragment.FaceIDString faceidstring) {
        // Replaces the selected range with str_text, or inserts at the caret when start equals
        // end; min and max cover a selection made backwards. With no selection, shown by a
        // negative start, the text is appended.
        if (m_edit != null && faceidstring != null) {
            int index = m_edit.getSelectionStart();
            int end = m_edit.getSelectionEnd();
            if (index < 0) {
                m_edit.append(faceidstring.str_text);
            } else {
                m_edit.getText().replace(
                        Math.min(index, end), Math.max(index, end),
                        faceidstring.str_text, 0,
                        faceidstring.str_text.length());
            }
        }
    }


    @Override
    public void onClickItem(View v, EmojiItem e) {
        // The delete item is told apart from emoji by its text, ignoring case, and backspace runs
        // only when the box has text.
        if (e.getEmoji().equalsIgnoreCase(EmojiSubFragment.g_str_delete)) {
            if (m_edit.getText().length() > 0) {
                EmojiParentFragment.backspace(m_edit);
            }
        } else {
            EmojiParentFragment.input(m_edit, e);
        }
    }

    /**
     * Height changes of this view stand for the keyboard or panel opening or closing. Trace with a
     * 1920 px screen: growing from 1100 to 1800 clears the 100 px step, and 1920 - 1800 = 120 is
     * not over 250, so with the panel closed the bar hides; growing only to 1500 leaves 420 and
     * the blank stays.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (isInEditMode()) {
            super.onSizeChanged(w, h, oldw, oldh);
            return;
        }
        // Growth of 100 px or less falls to the else branch, like a shrink.
        if (h > oldh + 100) {
            int screenHeight = getResources().getDisplayMetrics().heightPixels;
            if ((screenHeight - h) > 250) {
                m_view_blank.setVisibility(VISIBLE);
            } else {
                // An open emoji panel keeps the bar, because its height replaces the keyboard's.
                if (!m_b_show_face_panel) {
                    m_view_blank.setVisibility(GONE);
                    showEditBar(false);
                    if (m_handler != null) {
                        m_handler.sendEmptyMessage(ABOUT_TO_HIDE_FRAG);
                        showDetailLayout();
                    }
                } else {
                    m_view_blank.setVisibility(VISIBLE);
                }
            }
        } else {
            // A shrink while the bar is shown means the keyboard came up, so the caller is told
            // the bar is about to show; the blank view is shown in every case of this branch.
            if (m_handler != null && m_b_showEditBar) {
                m_handler.sendEmptyMessage(ABOUT_TO_SHOW_FRAG);
            }
            m_view_blank.setVisibility(VISIBLE);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }


    public void forceHideBlank() {

        // Hides the blank view 500 ms later, whatever the panel or keyboard state is by then.
        m_handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                m_view_blank.setVisibility(GONE);
            }
        }, 500);
    }


    /**
     * The flag is set before translateOut, which only acts while it is false. Hiding also clears
     * forceShow, so the next slide's end listener pushes the view down by height.
     */
    public void showEditBar(boolean showEditBar) {
        if (showEditBar) {
            m_b_showEditBar = true;
            translateOut(false, 0);
            m_rl_bar.setVisibility(VISIBLE);
        } else {
            m_b_showEditBar = false;
            translateOut(true, 50);
            forceShow = false;
        }
    }

    /**
     * Marks the bar shown even when showEditBar is false; forceShow is only set here, never
     * cleared, and true also hides the detail bar.
     */
    public void showEditBar(boolean showEditBar, final int dy, int duration) {
        if (showEditBar) {
            forceShow = true;
            if(mDetailLayout != null){
                mDetailLayout.setVisibility(GONE);
            }
        }
        m_b_showEditBar = true;
        translateOutSmooth(dy, duration);
        m_rl_bar.setVisibility(VISIBLE);
    }

    final String getStringFromId(int id){
        Context context = getContext();
        // Falls back to an empty string when the view has no context.
        if (context != null) {
            return context.getResources().getString(id);
        }else {
            return "";
        }
    }

    private void setInputEnable(boolean isInputEnable){
        if (m_edit != null) {
            m_edit.setEnabled(isInputEnable);
        }
        if (m_btn_send != null) {
            m_btn_send.setEnabled(isInputEnable);
        }
        if (m_btn_emoji != null) {
            m_btn_emoji.setEnabled(isInputEnable);
        }
    }
    /**
     * Count placed in the fly-mode hint, stored by setFlyButtonByAmount.
     */
    private int flyAmount;
    public void setFlyButtonByAmount(int freeamount) {
        this.flyAmount = freeamount;
        LogUtils.d(TAG,"setFlyButtonByAmount:amount:",freeamount,"showGiftView:",SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_GIFT_VIEW));
        // The toggle is shown only for a positive amount with the gift-view flag set, e.g. 3 shows
        // it and 0 hides it; setFlyButtonVisibility also needs the danmu-button flag.
        if (freeamount <= 0 || !SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_GIFT_VIEW)) {
            setFlyButtonVisibility(View.GONE);
            return;
        }
        setFlyButtonVisibility(View.VISIBLE);
    }

    private void setFlyButtonVisibility(int visibility) {
        if (m_btn_text_ctrl == null) {
            return;
        }
        // Without the danmu-button flag the toggle is always hidden, whatever visibility was asked
        // for.
        if (!SDKCore.getInstance().isUIFlagSet(SDKCore.UI_SHOW_DANMU_BTN)) {
            m_btn_text_ctrl.setVisibility(View.GONE);
            return;
        }
        m_btn_text_ctrl.setVisibility(visibility);
    }

    /**
     * These ids are only passed to the fly-send event in onClick.
     */
    public void setInfo(String liveID, String uid, String viewerID){
        this.liveID = liveID;
        this.uid = uid;
        this.viewerID = viewerID;
    }

    public int getEditHeight() {
        return height;
    }

    public void translateOut(boolean fast, int translateY) {
        // Only hides the bar, and only while m_b_showEditBar is false; INVISIBLE keeps its space
        // in the layout.
        if (!m_b_showEditBar) {
            if( m_rl_bar != null ) {
                m_rl_bar.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Animates this whole view's translationY. animate() returns the same animator each time, so
     * the separate calls set up one animation. Outside forceShow the target is clamped to
     * 0..height, e.g. with height 150 a dy of 200 becomes 150 and -30 becomes 0.
     */
    public void translateOutSmooth(int translateY, int duration) {
        if (forceShow) {
            animate().translationY(0);
            animate().setDuration(duration);
            animate().setListener(animatorListener);
            animate().start();
        }else {
            if (translateY >= height) {
                translateY = height;
            }
            if (translateY < 0) {
                translateY = 0;
            }
            animate().translationY(translateY);
            animate().setDuration(duration);
            animate().setListener(animatorListener);
            animate().start();
        }
    }

    public void setScrollController(ScrollController scrollController) {
        // Passed on to the emoji panel; ignored when init has not found it.
        if(m_emoji_panel != null) {
            m_emoji_panel.setScrollController(scrollController);
        }
    }

    public void setModeWatchActivity(){
        mode = MODE_WATCH_ACTIVITY;
    }

    public boolean isModeWatchActivity(){
        return mode == MODE_WATCH_ACTIVITY;
    }

    public void setModeLivingActivity(){
        mode = MODE_LIVING_ACTIVITY;
    }

    public boolean isModeLivingActivity(){
        return mode == MODE_LIVING_ACTIVITY;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_START_SEND_COOL_COUNT:
                // obj holds the boxed second count from obtainMessage. Each tick shows sec and,
                // while sec > 0, schedules sec - 1 a second later, so a start of 3 gives ticks 3,
                // 2, 1, 0 over three seconds, after which sendCooling is cleared.
                int sec = (int) msg.obj;
                updateSendCoolingStatus(sec);
                if (sec > 0) {
                    sec--;
                    coolingTime = sec;
                    sendCoolingHandler.sendMessageDelayed(sendCoolingHandler.obtainMessage(1, sec), 1000);
                } else {
                    sendCooling = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     *
     * @param cooling 单位为秒
     */
    public void startSendCooling(int cooling, String liveId) {
        // Zero, and negative values clamped to 0, enable the button right away; a positive value
        // sends its first tick at once. A call made while a countdown runs starts a second chain
        // of ticks beside the first, and nothing removes pending ones.
        if (isModeLivingActivity()) {
            return;
        }
        if (cooling == 0) {
            controlSendEnable(true);
            return;
        }
        if (cooling < 0) {
            cooling = 0;
        }
        coolingTime = cooling;
        if (coolingTime > 0) {
            Message message = sendCoolingHandler.obtainMessage(MSG_START_SEND_COOL_COUNT, cooling);
            message.sendToTarget();
            sendCooling = true;
        } else {
            controlSendEnable(true);
        }
    }

    public void controlSendEnable(boolean enable) {
        // Living mode never changes the send button's enabled state here.
        if (isModeLivingActivity()) {
            return;
        }
        m_btn_send.setEnabled(enable);
    }

    private void pauseSendCooling(boolean pause) {
        sendCoolingPause = pause;
        // With no countdown running and no seconds left, the button is enabled whether pausing or
        // not.
        if (!sendCooling && coolingTime == 0) {
            m_btn_send.setEnabled(true);
            m_btn_send.setText("");
            return;
        }
        // Pausing enables the button; resuming disables it and sets its text from coolingTime
        // through String.format.
        if (pause) {
            m_btn_send.setEnabled(true);
            m_btn_send.setText("");
        } else {
            m_btn_send.setEnabled(false);
            m_btn_send.setText(String.format(Locale.getDefault(), "", coolingTime));
        }
    }


    private void updateSendCoolingStatus(int sec) {
        // While paused, ticks still count down coolingTime but leave the button alone, so resuming
        // shows the current count.
        if (sendCoolingPause) {
            return;
        }
        // The last tick (0) enables the button; earlier ticks keep it disabled with the seconds
        // formatted into its text.
        if (sec == 0) {
            m_btn_send.setEnabled(true);
            m_btn_send.setText("");
        } else {
            m_btn_send.setEnabled(false);
            m_btn_send.setText(String.format(Locale.getDefault(), "", sec));
        }
    }
}
