/*
 * Shows one store message (a single sticker, a line of text or a prebuilt message) inside a
 * MessageTextView, and lays promotion extras over and around it: an avatar, two names, a label and
 * left and right overlay images. showMessage renders the text, hides the extras through
 * resetViews, and for sticker messages records the sticker code and starts fetchStickerInfo, which
 * looks up a StoreMessageInfo asynchronously. The lookup callback drops results whose code no
 * longer matches stickerCode, then stores messageInfo and trackingUrl, and updateViews applies
 * them on the UI thread. Clicks pass through a private listener that tracks promotion clicks or
 * dispatches the clicked item before it forwards to the caller's listener.
 */
package com.valnezo.store.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnezo.core.service.StoreLoadCallback;
import com.valnezo.cache.promotion.StoreMessageAd;
import com.valnezo.cache.promotion.StoreMessageInfo;
import com.valnezo.core.util.UiThread;
import com.valnezo.sdk.SdkCore;
import com.valnezo.sdk.SdkHandler;
import com.valnezo.sdk.compat.BackgroundCompat;
import com.valnezo.sdk.util.DensityUtils;
import com.valnezo.sdk.graphics.ImageDrawable;
import com.valnezo.sdk.ad.ClickTracker;
import com.valnezo.sdk.widget.AvatarView;
import com.valnezo.sdk.widget.OverlayImageView;
import com.valnezo.store.emoji.EmojiSessionInfo;
import com.valnezo.store.visible.messaging.DTStoreMessage;
import com.valnezo.store.visible.messaging.DTStoreMessageElement;
import com.valnezo.store.visible.messaging.DTStoreSticker;
import com.melink.baseframe.utils.DisplayUtil;
import com.melink.bqmmsdk.resourceutil.ResourceFinder;
import com.melink.bqmmsdk.resourceutil.ViewIdGenerator;
import com.melink.bqmmsdk.support.ClickDispatcher;
import com.melink.bqmmsdk.support.stats.EventConstants;
import com.melink.bqmmsdk.support.stats.EventTracker;
import com.melink.bqmmsdk.view.MessageTextView;
import com.melink.bqmmsdk.view.NameView;
import com.melink.bqmmsdk.view.TextClickedListener;
import com.melink.sop.api.models.open.forms.BQMMEventParam;

import java.lang.ref.WeakReference;

public class DTStoreMessageView extends RelativeLayout
{
	// Info
	StoreMessageInfo messageInfo;
	/**
	 * Holds the URL returned by the impression call in fetchStickerInfo; both click paths pass it
	 * along, so a click can be tied to its impression.
	 */
	String trackingUrl;

	// Message
	private MessageTextView messageText;
	/**
	 * Holds the code of the sticker now shown, or null for text messages; async lookup callbacks
	 * compare against it to discard results for a sticker that has since been replaced.
	 */
	private String stickerCode;

	// Left & Right Images
	OverlayImageView leftImage;
	OverlayImageView rightImage;

	// User Info
	final AvatarView avatarView;

	/**
	 * avatarView and nameView are created once in the constructor; afterwards only their
	 * visibility and contents change.
	 */
	final NameView nameView;

	/**
	 * Sits inside a FrameLayout pinned to the bottom of messageText, and is shown only when the
	 * promotion picture info carries text or a background color.
	 */
	TextView labelText;

	/**
	 * Message type for stickers; showMessage fetches sticker info and tracks a view event only for
	 * this type.
	 */
	public static final String FACETYPE = "facetype";

	/**
	 * Message type for plain text; resetViews hides the avatar and name with GONE for it, while
	 * other types use INVISIBLE so those views keep their space.
	 */
	public static final String EMOJITYPE = "emojitype";

	public static final String WEBTYPE = "webtype";

	/**
	 * Wraps the resolved style resource; only messageText is built with it, and the other child
	 * views use the plain context.
	 */
	private ContextThemeWrapper themeContext;

	public DTStoreMessageView(Context context)
	{
		this(context, null);
	}

	/**
	 * A styleId of 0 falls back to the style that the private constructor looks up by name.
	 */
	public DTStoreMessageView(Context context, int styleId)
	{
		this(context, null, 0, styleId);
	}

	public DTStoreMessageView(final Context context, AttributeSet attr)
	{
		this(context, attr, 0, 0);
	}

	public DTStoreMessageView(Context context, AttributeSet attrs, int defStyle)
	{
		this(context, attrs, defStyle, 0);
	}

	/**
	 * Every public constructor funnels here; defStyleRes is the explicit style, and 0 means look
	 * it up.
	 */
	private DTStoreMessageView(final Context context, AttributeSet attr, int defStyleAttr, int defStyleRes)
	{
		super(context, attr, defStyleAttr);

		// With no style given, the style named DTStoreMessageView is looked up by name; if that
		// throws ClassNotFoundException, defStyleRes stays 0.
		if (defStyleRes == 0)
		{
			try
			{
				String layoutName = "DTStoreMessageView";
				defStyleRes = ResourceFinder.findId(context, "style", layoutName);
			}
			catch (ClassNotFoundException e)
			{
			}
		}

		themeContext = new ContextThemeWrapper(context, defStyleRes);

		messageText = new MessageTextView(themeContext);
		messageText.setId(ViewIdGenerator.generateId());
		messageText.setId(ViewIdGenerator.generateId());
		// Every RelativeLayout rule below refers to this id, so it must be set before the extras
		// are built.
		int fatherID = messageText.getId();
		messageText.setTextClickedListener(new TextClickedListener()
		{
			@Override
			public void onClicked(String value)
			{
				// A type-1 promotion reports the click through ClickTracker with the current
				// sticker code and impression URL; otherwise the clicked value is dispatched only
				// once the message content has loaded.
				if (messageInfo != null && messageInfo.imageType == 1 && messageInfo.promotionInfo != null)
				{
					ClickTracker.trackClick(context, messageInfo.promotionInfo.open, messageInfo.promotionInfo.guid, "imagetail_click", stickerCode, trackingUrl);
				}
				else
				{
					if (messageText.isLoadSuccessful())
					{
						// The Activity is looked up through any wrappers of the context.
						ClickDispatcher.getInstance().handleClick(SdkCore.findActivity(context), value);
					}
				}
			}
		});

		addView(messageText);

		/** 添加左右图片 */

		// 左边图片
		leftImage = new OverlayImageView(context);
		RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT
		);
		// Each overlay image gets all four edge rules against messageText, so it is stretched over
		// the text bounds rather than placed beside it.
		imageParams.addRule(RelativeLayout.ALIGN_LEFT, fatherID);
		imageParams.addRule(RelativeLayout.ALIGN_TOP, fatherID);
		imageParams.addRule(RelativeLayout.ALIGN_RIGHT, fatherID);
		imageParams.addRule(RelativeLayout.ALIGN_BOTTOM, fatherID);
		leftImage.setLayoutParams(imageParams);
		leftImage.setVisibility(View.GONE);
		addView(leftImage);

		// 右边图片
		rightImage = new OverlayImageView(context);
		RelativeLayout.LayoutParams rightImageParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT
		);
		rightImageParams.addRule(RelativeLayout.ALIGN_LEFT, fatherID);
		rightImageParams.addRule(RelativeLayout.ALIGN_TOP, fatherID);
		rightImageParams.addRule(RelativeLayout.ALIGN_RIGHT, fatherID);
		rightImageParams.addRule(RelativeLayout.ALIGN_BOTTOM, fatherID);
		rightImage.setLayoutParams(rightImageParams);
		rightImage.setVisibility(View.GONE);
		addView(rightImage);

		/** 添加用户信息描述*/

		avatarView = new AvatarView(getContext());
		RelativeLayout.LayoutParams userParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT
		);

		// The avatar is anchored to the top right corner of messageText and stays hidden until
		// updateViews has an icon URL.
		userParams.addRule(RelativeLayout.ALIGN_RIGHT, messageText.getId());
		userParams.addRule(RelativeLayout.ALIGN_TOP, messageText.getId());
		avatarView.setVisibility(View.GONE);
		addView(avatarView, userParams);

		FrameLayout bottomTextAligner = new FrameLayout(context);
		RelativeLayout.LayoutParams bottomTextAlignerParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT
		);
		bottomTextAlignerParams.addRule(RelativeLayout.ALIGN_BOTTOM, fatherID);
		bottomTextAlignerParams.addRule(RelativeLayout.ALIGN_LEFT, fatherID);
		bottomTextAlignerParams.addRule(RelativeLayout.ALIGN_RIGHT, fatherID);
		// The 4dp gap serves as the aligner's bottom margin and as the label's padding on every
		// side.
		int gap = DensityUtils.dpToPx(context, 4.0f);
		bottomTextAlignerParams.bottomMargin = gap;
		bottomTextAligner.setLayoutParams(bottomTextAlignerParams);

		labelText = new TextView(context);
		FrameLayout.LayoutParams textViewParams =
				new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, -1);
		textViewParams.gravity = Gravity.CENTER_HORIZONTAL;
		labelText.setLayoutParams(textViewParams);
		labelText.setPadding(gap, gap, gap, gap);
		labelText.setGravity(Gravity.CENTER);
		labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
		labelText.setVisibility(GONE);
		bottomTextAligner.addView(labelText);
		addView(bottomTextAligner);

		nameView = new NameView(context);
		RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT
		);
		// Unlike the other extras, the name row sits outside the text bounds: 6dp below
		// messageText and aligned to the parent's left edge.
		nameParams.addRule(RelativeLayout.BELOW,messageText.getId());
		nameParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		nameParams.topMargin = DisplayUtil.dpToPx(6);
		nameView.setLayoutParams(nameParams);
		nameView.setVisibility(View.GONE);
		addView(nameView);

		// Use a listener delegate.
		clickListener = new BQMMMessageTextClickedListener(this);
		super.setOnClickListener(clickListener);
	}

	/**
	 * Clears the promotion info and hides the extras. showMessage calls it for each new message,
	 * and the lookup callback posts it when the fetched info has nothing to display.
	 */
	final void resetViews(String type)
	{
		messageInfo = null;
		avatarView.setVisibility(TextUtils.equals(type, EMOJITYPE) ? GONE : INVISIBLE);
		nameView.setVisibility(TextUtils.equals(type, EMOJITYPE) ? GONE : INVISIBLE);
		leftImage.setVisibility(View.GONE);
		rightImage.setVisibility(View.GONE);
		labelText.setVisibility(View.GONE);
	}

	private void fetchStickerInfo(final String code)
	{
		// A null code does nothing, so messageInfo stays null as resetViews left it.
		if (code != null)
		{
			// The name row keeps its space but is hidden while the lookup runs.
			nameView.setVisibility(INVISIBLE);
			SdkHandler.searchStickers(code, new StoreLoadCallback()
			{
				@Override
				public void success(StoreMessageInfo info)
				{
					// Results for an older code are dropped. For example, if showSticker("a") and
					// then showSticker("b") run before the lookup for "a" returns, stickerCode is
					// "b" and the "a" result is ignored.
					if (!TextUtils.equals(code, stickerCode))
					{
						return;
					}
					messageInfo = info;
					updateViews();

					// Type 1 with promotion info tracks an impression by promotion guid, and type
					// 3 tracks one by message code; the returned URL is kept for click tracking.
					// Any other result posts resetViews(FACETYPE) to the UI thread and checks the
					// code again there, because another sticker may have been shown in the
					// meantime.
					if (messageInfo.imageType == 1 && messageInfo.promotionInfo != null)
					{
						trackingUrl = ClickTracker.trackImpression(messageInfo.promotionInfo.guid, "imagetail_1", null, null);
					}
					else if (messageInfo.imageType == 3 && messageInfo.code != null)
					{
						trackingUrl = ClickTracker.trackImpression(messageInfo.code, "imagetail_3", null, null);
					}
					else
					{
						UiThread.handler.post(new Runnable()
						{
							@Override
							public void run()
							{
								if (TextUtils.equals(code, stickerCode))
								{
									resetViews(FACETYPE);
								}
							}
						});
					}
				}

				@Override
				public void fail(int code, String desc)
				{
					// updateViews then changes nothing, because it acts only on type-1 promotion
					// info.
					messageInfo = null;
					updateViews();
				}
			});
		}
	}

	/**
	 * Applies messageInfo to the extras on the UI thread. Only a type-1 message with promotion
	 * info changes anything, so any other state leaves the views as resetViews set them.
	 */
	final void updateViews()
	{
		UiThread.handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (messageInfo != null && messageInfo.imageType == 1 && messageInfo.promotionInfo != null)
				{
					String avatarUrl = messageInfo.promotionInfo.icon;
					// The avatar is loaded at 25dp in both dimensions; without an icon URL it
					// keeps its current visibility.
					if (avatarUrl != null)
					{
						avatarView.setVisibility(VISIBLE);
						int avatarRadius = DisplayUtil.dpToPx(25);
						avatarView.loadImage(avatarUrl, avatarRadius, avatarRadius, null);
					}

					String[] names = messageInfo.promotionInfo.textList;
					// Missing names become empty strings. For example, a textList with one entry
					// gives name1 that entry and name2 "", and nameView is shown because name1 is
					// non-empty.
					String name1 = names.length > 0 ? names[0] : "";
					String name2 = names.length > 1 ? names[1] : "";
					nameView.setPrimaryName(name1, messageInfo.promotionInfo.textColors[0]);
					nameView.setSecondaryName(name2, messageInfo.promotionInfo.textColors[1]);
					if (!TextUtils.isEmpty(name1) || !TextUtils.isEmpty(name2))
					{
						nameView.setVisibility(VISIBLE);
					}

					if (messageInfo.promotionInfo.picInfo != null)
					{
						StoreMessageAd ad = messageInfo.promotionInfo.picInfo;
						// The label shows when either text or a background color is present. A
						// null background color clears the background, while a null text or text
						// color leaves the earlier value in place.
						if (ad.text != null || ad.textBgColor != null)
						{
							labelText.setVisibility(VISIBLE);
							if (ad.text != null)
							{
								labelText.setText(ad.text);
							}
							if (ad.textBgColor != null)
							{
								labelText.setBackgroundColor(ad.textBgColor);
							}
							else
							{
								BackgroundCompat.setBackground(labelText, null);
							}
							if (ad.textColor != null)
							{
								labelText.setTextColor(ad.textColor);
							}
						}
						else
						{
							labelText.setVisibility(GONE);
						}
						// pics[0] and pics[1] become the backgrounds of the left and right overlay
						// images; a null entry hides that side.
						if (ad.pics[0] != null)
						{
							leftImage.setVisibility(VISIBLE);
							ImageDrawable icon = new ImageDrawable(ad.pics[0], null, getResources(), false, null);
							BackgroundCompat.setBackground(leftImage, icon);
						}
						else
						{
							leftImage.setVisibility(GONE);
						}
						if (ad.pics[1] != null)
						{
							rightImage.setVisibility(VISIBLE);
							ImageDrawable icon = new ImageDrawable(ad.pics[1], null, getResources(), false, null);
							BackgroundCompat.setBackground(rightImage, icon);
						}
						else
						{
							rightImage.setVisibility(GONE);
						}
					}
					else
					{
						// A promotion without picture info hides the label and both images.
						labelText.setVisibility(GONE);
						leftImage.setVisibility(GONE);
						rightImage.setVisibility(GONE);
					}
				}
			}
		});
	}

	/**
	 * Kept as an alias that forwards to setStickerSize.
	 */
	@Deprecated
	public void setBigEmojiShowSize(int bigEmojiShowSize)
	{
		setStickerSize(bigEmojiShowSize);
	}

	public void setStickerSize(int stickerSize)
	{
		messageText.setStickerSize(stickerSize);
	}

	/**
	 * Kept as an alias that forwards to setEmojiSize.
	 */
	@Deprecated
	public void setSmallEmojiShowSize(int smallEmojiShowSize)
	{
		setEmojiSize(smallEmojiShowSize);
	}

	public void setEmojiSize(int emojiSize)
	{
		messageText.setEmojiSize(emojiSize);
	}

	/**
	 * Wraps the code as a one-element sticker message shown as FACETYPE, which starts the info
	 * lookup and the view tracking.
	 */
	public void showSticker(String stickerCode)
	{
		DTStoreMessage message = new DTStoreMessage(1);
		message.add(new DTStoreMessageElement(DTStoreMessageElement.Type.STICKER, stickerCode));
		showMessage(message, FACETYPE);
	}

	public void showSticker(DTStoreSticker sticker)
	{
		showSticker(sticker.code);
	}

	/**
	 * Sent as EMOJITYPE, so no lookup runs and stickerCode ends up null.
	 */
	public void showText(String text)
	{
		DTStoreMessage message = new DTStoreMessage(1);
		message.add(new DTStoreMessageElement(DTStoreMessageElement.Type.TEXT, text));
		showMessage(message, EMOJITYPE);
	}

	/**
	 * A null message leaves the view unchanged; emojiType must be non-null because equals is
	 * called on it.
	 */
	public void showMessage(DTStoreMessage message, String emojiType)
	{
		if (message != null)
		{
			messageText.showMessage(message.toString(), emojiType, message.toJSONArray());
			// The extras from the previous message are hidden before any new lookup starts.
			resetViews(emojiType);

			// Clearing the code first makes a late callback for the previous sticker fail its code
			// check.
			stickerCode = null;
			if (emojiType.equals(FACETYPE) && message.size() > 0)
			{
				// Only the first element is parsed; its value supplies both the sticker code and
				// the session id used for the view event.
				EmojiSessionInfo emojiSessionInfo = EmojiSessionInfo.parse(message.get(0).value);
				stickerCode = emojiSessionInfo.code;
				fetchStickerInfo(stickerCode);

				// Track.
				BQMMEventParam param = new BQMMEventParam();
				param.setSessionId(emojiSessionInfo.sessionId);
				param.setEmojiCode(emojiSessionInfo.code);
				param.setCount(1);
				EventTracker.track(EventConstants.EventType.viewEmoji.toString(), param);
			}
		}
	}

	/**
	 * After this, the caller's listener fires only once the message content has loaded, while
	 * tracking and dispatch in the internal listener still run on every click.
	 */
	public void setDisableNextListenerUntilSuccess()
	{
		clickListener.requireSuccess = true;
	}

	public void setUnicodeEmojiSpanSizeRatio(float ratio)
	{
		messageText.setUnicodeEmojiSpanSizeRatio(ratio);
	}

	public String getStickerCode()
	{
		return stickerCode;
	}

	/**
	 * Holds the view weakly; once the reference is cleared, clicks do nothing.
	 */
	private static class BQMMMessageTextClickedListener implements OnClickListener
	{
		private WeakReference<DTStoreMessageView> viewRef;
		private OnClickListener delegate;
		private boolean requireSuccess = false;

		BQMMMessageTextClickedListener(DTStoreMessageView view)
		{
			viewRef = new WeakReference<>(view);
		}

		void setDelegate(OnClickListener listener)
		{
			delegate = listener;
		}

		@Override
		public void onClick(View v)
		{
			DTStoreMessageView view = viewRef.get();
			if (view != null)
			{
				// track it
				Activity activity = SdkCore.findActivity(view.getContext());
				// Tracking and dispatch need an Activity found from the view's context; without
				// one, only the caller's delegate can run.
				if (activity != null)
				{
					StoreMessageInfo info = view.messageInfo;
					// A promotion with an open target is reported as an ad click with the stored
					// impression URL; otherwise any item clicked in the text is dispatched.
					if (info != null && info.promotionInfo != null && info.promotionInfo.open != null)
					{
						ClickTracker.trackClick(activity, info.promotionInfo.open, info.promotionInfo.guid, "imagetail_adclick", null, view.trackingUrl);
					}
					else if (view.messageText.getClickedItem() != null)
					{
						ClickDispatcher.getInstance().handleClick(activity, view.messageText.getClickedItem());
					}
				}

				if (delegate != null)
				{
					// With requireSuccess set, the caller's listener is skipped until the message
					// content has loaded.
					if (requireSuccess)
					{
						if (view.messageText.isLoadSuccessful())
						{
							delegate.onClick(v);
						}
					}
					else
					{
						delegate.onClick(v);
					}
				}
			}
		}
	}

	private BQMMMessageTextClickedListener clickListener;

	@Override
	public void setOnClickListener(OnClickListener l)
	{
		// Only the caller-facing target changes; the internal listener stays installed on the
		// view.
		clickListener.setDelegate(l);
	}

	public void setScrolling(boolean enabled)
	{
		messageText.setScrolling(enabled);
	}

	public void setText(CharSequence text)
	{
		messageText.setText(text);
	}

	public CharSequence modifyTextBeforeDisplay(CharSequence text)
	{
		return text;
	}

	public void setTextColor(int color)
	{
		messageText.setTextColor(color);
	}

	public void setTextSize(int unit, float size)
	{
		messageText.setTextSize(unit, size);
	}

	public void setMovementMethod(MovementMethod method)
	{
		messageText.setMovementMethod(method);
	}

	public void setMaxWidth(int maxWidth)
	{
		messageText.setMaxWidth(maxWidth);
	}

	public void setMaxWidthDip(float maxWidthDip)
	{
		// Converts the dip value to pixels with DisplayUtil, then applies it as the text's maximum
		// width.
		setMaxWidth(DisplayUtil.dpToPx(maxWidthDip));
	}

	public void setConflictSpanClasses(Class[] classes)
	{
		messageText.setConflictSpanClasses(classes);
	}
}
