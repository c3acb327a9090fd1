/*
 * Renders a templated chat message. It inflates a section layout once, and bindTemplate then takes
 * one of two paths. A supported template fills the section list, the coloured side bar and the
 * footer. An unsupported one shows only a fallback text. Section content goes to an
 * MMMessageTemplateItemView, whose link, span, shortcut, edit, image, file and channel callbacks
 * come back through this view to the message action listener inherited from AbsMessageView.
 * initViews must run before binding, because the child views are looked up only there and the
 * binding methods skip any view whose lookup returned null.
 */
package us.zoom.zmsg.view.mm.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import us.zoom.module.api.IMainService;
import us.zoom.proguard.ModuleServiceLocator;
import us.zoom.proguard.MessageTemplateContent;
import us.zoom.proguard.AppShortcutActionData;
import us.zoom.proguard.SpanInvalidateCallback;
import us.zoom.proguard.TemplateSideBarInfo;
import us.zoom.proguard.TemplateSectionItem;
import us.zoom.proguard.TemplateEditListener;
import us.zoom.proguard.GlideImageLoader;
import us.zoom.proguard.MessageSpanListener;
import us.zoom.proguard.Logger;
import us.zoom.proguard.EditTemplateActionData;
import us.zoom.proguard.CustomEmojiContext;
import us.zoom.proguard.TemplateTextSpan;
import us.zoom.proguard.TimeFormatUtils;
import us.zoom.proguard.ImageUrlActionData;
import us.zoom.proguard.DrawableTintUtils;
import us.zoom.proguard.ZmListUtils;
import us.zoom.proguard.JumpChannelActionData;
import us.zoom.videomeetings.R;
import us.zoom.zmsg.markdown.MarkdownSpanHelper;
import us.zoom.zmsg.markdown.RoundedSpanBgTextView;
import us.zoom.zmsg.view.mm.MMMessageTemplateItemView;
import us.zoom.zmsg.view.mm.MessageItem;
import us.zoom.zmsg.view.mm.MessageItemAction;
import us.zoom.zmsg.view.mm.TemplateItemListeners;

public class MMMessageTemplateSectionView extends AbsMessageView {
    
    /**
     * Footer container; it is hidden when the footer has no text, no icon URL and no positive
     * timestamp.
     */
    @Nullable
    private LinearLayout footerLayout;
    
    @Nullable
    private ImageView footerImageView;
    
    @Nullable
    private RoundedSpanBgTextView footerTextView;
    
    /**
     * Renders the section list. It is made INVISIBLE rather than GONE when there are no sections,
     * so it keeps its space in the layout.
     */
    @Nullable
    private MMMessageTemplateItemView templateItemView;
    
    @Nullable
    private LinearLayout sectionLayout;
    
    /**
     * Shown in place of sectionLayout when the template content reports that it is not supported.
     */
    @Nullable
    private LinearLayout unsupportLayout;
    
    @Nullable
    private TextView unsupportTextView;
    
    /**
     * Coloured bar beside the template; its colour comes from updateSideBar and setSideBarColor.
     */
    @Nullable
    private ImageView sideBarView;

    public MMMessageTemplateSectionView(@Nullable Context context) {
        super(context);
        initViews(context);
    }

    public MMMessageTemplateSectionView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public MMMessageTemplateSectionView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }
    
    /**
     * Inflates the layout into this view and caches its children. findViewById returns null for
     * any id the layout lacks, which is why every field is nullable and checked before use.
     */
    private void initViews(@Nullable Context context) {
        inflate(context, R.layout.zm_mm_message_template_section, this);
        
        footerLayout = findViewById(R.id.zm_mm_footer_linear);
        footerImageView = findViewById(R.id.zm_mm_footer_img);
        footerTextView = findViewById(R.id.zm_mm_footer_txt);
        templateItemView = findViewById(R.id.zm_msg_messages);
        
        sectionLayout = findViewById(R.id.template_section_linear);
        unsupportLayout = findViewById(R.id.template_section_unsupport_linear);
        unsupportTextView = findViewById(R.id.template_section_unsupport_text);
        sideBarView = findViewById(R.id.zm_msg_side_bar);
    }

    /**
     * Does nothing when either argument is null, so the previous binding stays on screen.
     * Otherwise it stores the message in currentItem, which setupTemplateItem and every click
     * listener below read when they run.
     */
    public void bindTemplate(@Nullable MessageItem messageItem, @Nullable MessageTemplateContent content, @Nullable TemplateSideBarInfo sidebarInfo) {
        if (content == null || messageItem == null) {
            return;
        }

        this.currentItem = messageItem;
        
        CustomEmojiContext context = messageItem.getCustomEmojiContext();
        // Support is judged against the emoji context that belongs to this message item.
        if (content.isSupported(context)) {
            if (sectionLayout != null) {
                sectionLayout.setVisibility(VISIBLE);
            }
            if (unsupportLayout != null) {
                unsupportLayout.setVisibility(GONE);
            }
            
            List<TemplateSectionItem> sectionList = content.getSections();
            // A null or empty section list clears the item view. Passing showColor as false makes
            // updateSideBar hide the bar, whatever the last argument is.
            if (ZmListUtils.isEmpty(sectionList)) {
                if (templateItemView != null) {
                    templateItemView.removeAllViews();
                    templateItemView.setVisibility(INVISIBLE);
                }
                updateSideBar(null, null, false, sidebarInfo != null && sidebarInfo.isDefaultSettings());
            } else {
                setupTemplateItem(currentItem.getCustomEmojiContext(), sectionList);
                if (sidebarInfo != null) {
                    // The bar shows only when the sidebar info asks for colour and the defaults
                    // are not in use. A non-empty template colour takes precedence over the info's
                    // default colour.
                    updateSideBar(sidebarInfo.getDefaultColor(), content.getSideBarColor(), sidebarInfo.isShowColor(), sidebarInfo.isDefaultSettings());
                } else {
                    updateSideBar(null, null, false, false);
                }
                
            }
            // If the footer cannot be rendered, the footer row is still shown with the fallback
            // text alone, and the icon is hidden.
            if (content.isFooterSupported(context)) {
                    
                updateFooter(context, content.getFooterText(), content.getFooterIconUrl(), content.getFooterTimestamp(), content.getFooterSpans());
                    
            } else {
                if (footerLayout != null) {
                    footerLayout.setVisibility(VISIBLE);
                }
                if (footerTextView != null) {
                    footerTextView.setText(content.getFooterFallbackText());
                }
                if (footerImageView != null) {
                    footerImageView.setVisibility(GONE);
                }
            }
            
            // Installed after the footer text is set. A long-press on a footer link counts as a
            // long-press on the whole message.
            if (footerTextView != null) {
                footerTextView.setmLinkListener(new RoundedSpanBgTextView.LinkListener() {
                    @Override
                    public boolean onLinkClick(@Nullable String url) {
                        return MMMessageTemplateSectionView.this.handleLinkClick(url);
                    }

                    @Override
                    public boolean onLinkLongClick(@Nullable String url) {
                        return MMMessageTemplateSectionView.this.handleLongClick(currentItem);
                    }
                });
            }
            if (templateItemView != null) {
                // These lambdas read currentItem when they fire, so rebinding this view to another
                // message also changes what they act on.
                templateItemView.setOnClickListener(v -> {
                    handleClick(currentItem);
                });
                templateItemView.setOnLongClickListener(v -> {
                    return handleLongClick(currentItem);
                });
            }
        } else {
            // The unsupported path only swaps the two layouts and sets the text. The footer, side
            // bar and item-view listeners from any earlier binding are left as they were.
            if (unsupportLayout != null) {
                unsupportLayout.setVisibility(VISIBLE);
            }
            if (sectionLayout != null) {
                sectionLayout.setVisibility(GONE);
            }
            if (unsupportTextView != null) {
                unsupportTextView.setText(content.getUnsupportedText());
            }
        }
                
    }

    /**
     * Returns early if a footer view is missing or the base class has no message item. Both text
     * paths end with markdown spans applied, and the icon is loaded last.
     */
    private void updateFooter(
            @NonNull CustomEmojiContext context, @Nullable String text, @Nullable String imageUrl, long ts,
            @Nullable List<TemplateTextSpan> content) {
        if (footerTextView == null || footerImageView == null || footerLayout == null) {
            return;
        }
        
        if (getMessageItem() == null) {
            return;
        }
            
        // A timestamp of zero or less counts as absent here and in every later check.
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(imageUrl) && ts <= 0) {
            footerLayout.setVisibility(GONE);
            return;
        }
            
        footerLayout.setVisibility(VISIBLE);
        footerTextView.setMovementMethod(RoundedSpanBgTextView.LinkTouchMovementMethod.getInstance());

        // Plain path: the text and the formatted time are joined by two spaces, for example
        // "Posted by app" plus a positive ts gives "Posted by app  " followed by the time. Without
        // text, only the time is shown.
        if (ZmListUtils.isEmpty(content)) {
            if (!TextUtils.isEmpty(text)) {
                StringBuilder builder = new StringBuilder();
                builder.append(text);
                if (ts > 0) {
                    builder.append("  ");
                    builder.append(
                            TimeFormatUtils.formatTime(getContext(), ts));
                }
                footerTextView.setText(builder.toString());
                
            } else if (ts > 0){
                footerTextView.setText(
                        TimeFormatUtils.formatTime(getContext(), ts));
            } else {
                // The view is reused across messages, so the old text must be cleared explicitly.
                footerTextView.setText(""); // remove last time
            }
            
        } else {

            // Span path: each span is appended knowing the span after it. The last span gets a
            // single-space placeholder, so appendTo never receives a null next item. With three
            // spans, span 0 sees span 1, span 1 sees span 2, and span 2 sees the placeholder.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            TemplateTextSpan emptyItem = new TemplateTextSpan(context);
            emptyItem.setText(" ");
            for (int i = 0; i < content.size(); ++i) {
                TemplateTextSpan nextItem = null;
                if (i + 1 < content.size()) {
                    nextItem = content.get(i + 1);
                } else {
                    nextItem = emptyItem;
                }
                content.get(i).appendTo(getContext(), builder, footerTextView, nextItem, new SpanInvalidateCallback() {
                    @Override
                    public void onInvalidate() {
                        // Lets a span ask for the footer to redraw after it changes.
                        footerTextView.invalidate();
                    }
                }, context);
            }

            if (ts > 0) {
                // The two-space separator is added only when spans produced text, so a footer with
                // only a timestamp has no leading spaces.
                if (builder.length() > 0) {
                    builder.append("  ").append(TimeFormatUtils.formatTime(getContext(), ts));
                } else {
                    builder.append(TimeFormatUtils.formatTime(getContext(), ts));
                }
            }

            footerTextView.setText(builder);
        }

        // Runs on both paths, after the text has been set.
        MarkdownSpanHelper.applySpans(footerTextView);

        // The icon starts hidden and is shown only from onResourceReady, so it appears only after
        // a successful load. Returning false from both callbacks lets Glide go on with its default
        // handling of the target.
        footerImageView.setVisibility(GONE);
            
        if (!TextUtils.isEmpty(imageUrl)) {
            GlideImageLoader.loadImage(getContext(),
                    footerImageView, imageUrl,
                    R.drawable.zm_image_placeholder,
                    R.drawable.zm_image_download_error,
                    new RequestListener<Bitmap>() {

                        @Override public boolean onResourceReady(
                                Bitmap resource, Object model, Target target, DataSource dataSource,
                                boolean isFirstResource) {
                            footerImageView.setVisibility(VISIBLE);
                            return false;
                        }

                        @Override public boolean onLoadFailed(
                                @Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                            footerImageView.setVisibility(GONE);
                            return false;
                        }
                    });
        }
    }

    /**
     * Hides the bar when colour is off or the defaults are in use. Otherwise it picks the template
     * colour if non-empty, then the default colour if non-empty, then null, which setSideBarColor
     * turns into blue. For example, color "" and defaultColor "#00AA00" gives "#00AA00".
     */
    private void updateSideBar(
            @Nullable String defaultColor, @Nullable String color, boolean showColor, boolean defaultSettings) {
        if (sideBarView == null) {
            return;
        }
            
        if (!showColor || defaultSettings) {
            sideBarView.setVisibility(GONE);
            return;
        }
        sideBarView.setVisibility(VISIBLE);
        setSideBarColor(
                TextUtils.isEmpty(color) ? (TextUtils.isEmpty(defaultColor) ? null : defaultColor) : color);
    }

    @Override
    public void bindAvatar(@NonNull MessageItem messageItem, boolean requestLayout) {
        messageItem.getCustomEmojiContext().getAvatarLoader().loadAvatar(messageItem.senderId, getAvatarView());
    }

    /**
     * Tints the side-bar drawable. An empty or null string gives the kit blue. If the drawable
     * resource is missing, the background is left unchanged.
     */
    private void setSideBarColor(@Nullable String colorStr) {
        if (sideBarView == null) {
            return;
        }
        Drawable placeHolder = ContextCompat.getDrawable(getContext(), R.drawable.zm_mm_template_side_bar);
        if (TextUtils.isEmpty(colorStr)) {
            int zmBlue = ContextCompat.getColor(getContext(),
                    R.color.zm_ui_kit_color_blue_0E71EB);
            if (placeHolder != null) {
                sideBarView.setBackgroundDrawable(DrawableTintUtils.tint(placeHolder, zmBlue));
            }
        } else {
            if (placeHolder != null) {
                try {
                    // Color.parseColor accepts #RRGGBB, #AARRGGBB and a small set of names, and it
                    // throws IllegalArgumentException for anything else.
                    int parsedColor = Color.parseColor(colorStr);
                    sideBarView.setBackgroundDrawable(DrawableTintUtils.tint(placeHolder, parsedColor));
                } catch (Exception e) {
                    // "orange" is not one of the names parseColor knows, so it is mapped by hand,
                    // case-insensitively. Any other unparsable value falls back to blue. Both
                    // fallbacks log the parse error.
                    if ("orange".equalsIgnoreCase(colorStr)) {
                        int parsedColor = Color.parseColor("#FFA500");
                        sideBarView.setBackgroundDrawable(DrawableTintUtils.tint(placeHolder, parsedColor));
                    } else {
                        int zmBlue = ContextCompat.getColor(getContext(),
                                R.color.zm_ui_kit_color_blue_0E71EB);
                        sideBarView.setBackgroundDrawable(DrawableTintUtils.tint(placeHolder, zmBlue));
                    }
                    Logger.error(MMMessageTemplateSectionView.class.getName(), e.getMessage());
                }
            }
        }
    }
    
    /**
     * Makes the item view visible, wires its callbacks, then binds the sections with currentItem.
     * Some listeners are set before bindSections and some after.
     */
    private void setupTemplateItem(
            @NonNull CustomEmojiContext context, List<TemplateSectionItem> templateItemContent) {
        if (templateItemView == null) {
            return;
        }

        templateItemView.setVisibility(VISIBLE);
        templateItemView.setmClickLinkListener(new RoundedSpanBgTextView.LinkListener() {
            @Override
            public boolean onLinkClick(@Nullable String url) {
                return MMMessageTemplateSectionView.this.handleLinkClick(url);
            }

            @Override
            public boolean onLinkLongClick(@Nullable String url) {
                return MMMessageTemplateSectionView.this.handleLongClick(currentItem);
            }
        });

        templateItemView.setmSpanListener(new MessageSpanListener() {
            @Override
            public void onClickMeetingNO(@Nullable String meetingNO) {
                handleMeetingNumberClick(meetingNO);
            }

            @Override
            public void onClickZoomUrl(@Nullable String url) {
                // Zoom URLs and internal navigation links both go to IMainService.joinByURL. If no
                // such service is registered, the click is ignored.
                IMainService iMainService = ModuleServiceLocator.getInstance().getService(IMainService.class);
                if (iMainService != null) {
                    iMainService.joinByURL(getContext(), url, true);
                }
            }

            @Override
            public void onClickInternalNavigateLink(@Nullable String url) {
                IMainService iMainService = ModuleServiceLocator.getInstance().getService(IMainService.class);
                if (iMainService != null) {
                    iMainService.joinByURL(getContext(),
                            url, true);
                }

            }

            @Override
            public void onClickDeepLink(@Nullable String url) {
                handleDeepLink(url);
            }
        });

        templateItemView.bindSections(context, currentItem, templateItemContent);
        // This and the following callbacks look up the message action listener each time they
        // fire, wrap the event in a MessageItemAction with its data object, and drop it when there
        // is no listener.
        templateItemView
                .setOnClickAppShortcutsActionListener((v, msgInfo, shortCut, shortCutMsgId) -> {
                    MessageItemClickListener listener = getOnMessageActionListener();
                    if (listener != null) {
                        listener.onActionListener(MessageItemAction.MessageItemClickAppShortcutsAction,
                                new AppShortcutActionData(v, msgInfo, shortCut,
                                        shortCutMsgId));
                    }
                });
        templateItemView.setmEditTemplateListener(new TemplateEditListener() {
            @Override
            public void onEditTemplate(String appId, String jid, String msgId, int templateMsgHeight) {
                MessageItemClickListener listener = getOnMessageActionListener();
                if (listener != null) { 
                    listener.onActionListener(MessageItemAction.MessageItemEditTemplateAction,
                            new EditTemplateActionData(appId, jid, msgId, templateMsgHeight));
                }
            }

            @Override
            public void onSelectTemplate(String appId, String msgId, int templateMsgHeight) {
                MessageItemClickListener listener = getOnMessageActionListener();
                if (listener != null) {
                    // Selection builds its action data without a jid; editing passes one.
                    listener.onActionListener(MessageItemAction.MessageItemSelectTemplateAction,
                            new EditTemplateActionData(appId, msgId, templateMsgHeight));
                }
            }
        });
        // File clicks inside the sections go through the base class file-click handling with the
        // message they belong to.
        templateItemView.setOnClickMessageListener(
                (messageItem, file) -> handleFileClick(messageItem, file));
        templateItemView.setOnImageLongClickListener(new TemplateItemListeners.OnImageLongClickListener() {
            @Override
            public void onImageLongClick(View v, String url) {
                MessageItemClickListener listener = MMMessageTemplateSectionView.this.getOnMessageActionListener();
                if (listener != null) {
                    listener.onActionListener(MessageItemAction.MessageItemTemplateImageUrl, new ImageUrlActionData(url));
                }
            }
        });
        templateItemView
                .setmOnClickJumpChannelListener(new MMMessageTemplateItemView.OnClickJumpChannelListener() {
                    @Override
                    public void onClickJumpChannel(@NonNull View v, @NonNull MessageItem message, @NonNull String jid) {
                        MessageItemClickListener listener = getOnMessageActionListener();
                        if (listener != null) {
                            listener.onActionListener(MessageItemAction.MessageItemTemplateJumpChannel,
                                    new JumpChannelActionData(jid));
                        }
                    }
                });

        // Unlike the callbacks above, this passes the listener that is current at bind time, so a
        // listener set later does not reach the schedule-meeting callback until the next bind.
        templateItemView.setScheduleMeetingCallback(getOnMessageActionListener());
    }
    
}
