/*
 * Builds an inflated native ad view from the stored NATIVE ad data. load checks the network flag
 * and the data, then renderView picks a layout from the configured style and fills in the title,
 * the description, a random image of type "l" and a call-to-action button. It then posts a
 * RemoveViewTask on the main handler when a listener is set. show logs and reports the impression.
 * Clicks on the action button go through NativeClickListener to onClick, which runs
 * AdClickHandler, notifies the listener and reports; clicks on the whole view go to a
 * CloseClickListener.
 */
package app.task;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvadex.commons.R;
import com.obvadex.commons.adboost.AdError;
import com.obvadex.commons.adboost.model.SelfAdData;
import com.obvadex.commons.adboost.model.SelfImageInfo;

import java.util.Random;

public class NativeAd implements AdEvent {

  View adView;

  AdEventListener listener;

  private Context context;

  private SelfAdData adData;

  private SelfImageInfo imageInfo;

  public void setListener(AdEventListener listener) {
    this.listener = listener;
  }

  public void load(final Context context) {
    this.context = context;

    if (!AdSwitch.networkAvailable) {
      // 网络异常
      if (listener != null) {
        listener.onAdError(this, AdError.NETWORK_ERROR);
      }
      return;
    }

    if (!NativeAd.isAvailable()) {
      // 异常
      if (listener != null) {
        listener.onAdError(this, AdError.NO_FILL);
      }
      return;
    }
    renderView();
  }

  private void renderView() {
    // 读取展示样式配置
    AdLayoutConfig layoutConfig = AdConfig.getInstance().getShowStyle(
        "native");

    int styleId = -1;

    // 匹配
    if (null != layoutConfig) {
      String styleName = layoutConfig.getStyleName();
      // Only "n1" is recognized, and it maps to the same layout as the fallback, so every style
      // name yields easygame_native_1.
      switch (styleName) {
        case "n1":
          styleId = R.layout.easygame_native_1;
          break;
        default:
          break;

      }
    }

    if (styleId == -1) {
      styleId = R.layout.easygame_native_1;
    }

    // 创建
    final LayoutInflater inflater = (LayoutInflater) AppContext.context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // Inflating with no parent drops the layout root's own layout params, so MATCH_PARENT params
    // are set below.
    adView = inflater.inflate(styleId, null);
    ViewGroup.LayoutParams buntonParams = new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    adView.setLayoutParams(buntonParams);

    // 获取数据
    adData = AdDataStore.getAdData(AdConstants.NATIVE);
    boolean hasNativeImage = false;
    if (adData != null) {
      // Picks one image of type "l". If the data has no such image, it is treated as NO_FILL even
      // though isAvailable passed, and the view already inflated is dropped.
      imageInfo = adData.getRandomImageByType("l");
      if (imageInfo != null) {
        hasNativeImage = true;
      }
    }

    if (!hasNativeImage) {
      // 异常
      if (listener != null) {
        listener.onAdError(this, AdError.NO_FILL);
      }
      return;
    }

    // 视图缓存
    TextView mAdTitle = (TextView) adView.findViewById(R.id.easygame_adTitle);
    TextView mAdDesc = (TextView) adView.findViewById(R.id.easygame_adDesc);
    ImageView mAdMedia = (ImageView) adView
        .findViewById(R.id.easygame_adMedia);
    TextView mAdActionButton = (TextView) adView
        .findViewById(R.id.easygame_adAction);

    // 标题或文字
    if (mAdTitle != null) {
      mAdTitle.setText(adData.title);
    }
    if (mAdDesc != null) {
      mAdDesc.setText(adData.sdesc);
    }
    // 图片
    if (mAdMedia != null && adData != null && imageInfo != null) {
      // res holds the chosen image URL; show and onClick set it again from imageInfo before
      // reporting.
      adData.res = imageInfo.imgurl;
      ImageLoader.getInstance().display(
          AdSwitch.resolveUrl(AdSwitch.imageBaseUrl, imageInfo.imgurl),
          mAdMedia);
    }
    // 按钮
    if (mAdActionButton != null) {

      // Chooses either button label with even odds each time the view is rendered.
      if (new Random().nextInt(2) == 0) {
        mAdActionButton.setText(R.string.easygame_play_now);
      } else {
        mAdActionButton.setText(R.string.easygame_start_now);
      }

      mAdActionButton.setOnClickListener(new NativeClickListener(this));

      // The default is green. A configured nativeBtnColor is read as hex without the leading #, so
      // "FF0000" gives red, and an unparsable value is logged and leaves the default.
      int color = Color.parseColor("#4CBE99");
      try {
        if (!TextUtils.isEmpty(AdConfig.getInstance().nativeBtnColor)) {
          color = Color.parseColor("#"
                  + AdConfig.getInstance().nativeBtnColor);
        }
      } catch (Exception e) {
        TaskLog.error(e);
      }
      mAdActionButton.setBackgroundColor(color);
    }
    // Clicks on the whole view go to CloseClickListener, while only the action button leads to
    // onClick.
    adView.setOnClickListener(new CloseClickListener(this));
    // 通过handler来回调
    if (listener != null) {
      // Delivery to the listener happens later on the handler, and only when a listener is set.
      ActivityHolder.handler.post(new RemoveViewTask(this));
    }
  }

  public void show() {
    // 展示，计算
    if (adData == null) {
      // Returns without effect if no ad data has been loaded yet.
      return;
    }

    try {

      TaskLog.log(AdConstants.SOURCE, AdConstants.NATIVE, null, "show==>"
          + adData.pkgname);
      // 上报
      if (AdDebug.reportEnabled) {
        // On this path, res is set only when reporting is enabled.
        adData.res = imageInfo.imgurl;
        AdReporter.report(AdConstants.NATIVE, null, AdReporter.SHOW, adData);
      }
    } catch (Exception e) {
      TaskLog.error(e);
    }

  }

  /**
   * 判断是否有原生数据
   */
  public static boolean isAvailable() {
    return AdDataStore.hasAdData(AdConstants.NATIVE, null);
  }

  /**
   * Package-private so that NativeClickListener can call it. Any exception is logged and not
   * passed on.
   */
  final void onClick() {

    try {
      if (adData != null) {
        TaskLog.log(AdConstants.SOURCE, AdConstants.NATIVE, null, "click==>"
            + adData.pkgname);

        // 动作
        AdClickHandler.handleClick(AppContext.context, adData, AdConstants.NATIVE);

        // 回调中的click操作后置
        if (listener != null) {
          listener.onAdClicked(this);
        }
        // 上报
        adData.res = imageInfo.imgurl;

        // res is set before this check, unlike in show, so it is updated even when reporting is
        // off.
        if (AdDebug.reportEnabled) {
          AdReporter.report(AdConstants.NATIVE, null,
              AdReporter.CLICK, adData); // 上报点击
        }

      }

    } catch (Exception e) {
      TaskLog.error("adClick e", e);
    }
  }

}
