/*
 * Builds the purchase screen from what GoodsDetailCallback stored on the activity. Code 117 fills
 * the name, price and serial texts, adds one radio button per size in skuList and one thumbnail
 * per picture in imageList, and loads the first picture as the main image; 110 shows the network
 * error and 122 writes realGoodsCount into the quantity text. It must run after the callback has
 * filled goods, skuList and imageList, since 117 reads them without checks.
 */
package com.selvatec.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.selvatec.domain.ApiUrls;
import com.selvatec.image.AvatarLoader;

class PurchaseHandler extends Handler {
    final PurchaseActivity activity;

    PurchaseHandler(PurchaseActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        switch (message.what) {
            case 110:
                com.selvatec.util.NetworkUtil.showNetworkError(this.activity);
                break;
            case 117: {
                this.activity.loadingLayout.setVisibility(4);
                this.activity.goodsNameText.setText(this.activity.goods.getGoodsName());
                this.activity.shopPriceText.setText(this.activity.goods.getShopPriceFormatted());
                this.activity.vipPriceText.setText(this.activity.goods.getRankPrice());
                String promotePrice = this.activity.goods.getPromotePrice().toString();
                // The promotion text starts hidden each time, so a blank or zero price leaves it
                // gone rather than showing stale text.
                this.activity.promotePriceText.setVisibility(View.GONE);
                // The promotion price is shown only when set and not zero
                if (!promotePrice.trim().equals("") && !promotePrice.equals("\uffe50.00元")) {
                    this.activity.promotePriceText.setVisibility(View.VISIBLE);
                    this.activity.promotePriceText.setText("促销价:" + promotePrice);
                }
                this.activity.goodsSnText.setText(this.activity.goods.getGoodsSn());
                for (int i = 0; i < this.activity.skuList.size(); i++) {
                    this.activity.selectedSku = this.activity.skuList.get(i);
                    RadioButton button = (RadioButton) View.inflate(this.activity, R.layout.pur_radiobutton_item, null);
                    // Buttons get ids from 50000 by index, so the id minus 50000 gives the skuList
                    // position; id 50002 is the third size.
                    button.setId(50000 + i);
                    button.setText(this.activity.selectedSku.getLabel());
                    button.setOnClickListener(this.activity.new PriceUpdateListener());
                    this.activity.sizeGroup.addView(button);
                }
                new AvatarLoader(this.activity);
                // Each thumbnail is a third of the screen wide, so a 1080-pixel screen gets
                // 360-pixel thumbnails and three fit across.
                int thumbWidth = this.activity.screenWidth / 3;
                // With an empty imageList no thumbnails are added, and the main image and
                // shareImageUrl are never set.
                for (int i = 0; i < this.activity.imageList.size(); i++) {
                    this.activity.selectedThumb = (LinearLayout) View.inflate(this.activity, R.layout.pur_hscorllview_item, null);
                    // Thumbnail ids start at 60000 by index, e.g. the second picture's layout is
                    // 60001, keeping them apart from the 50000 size-button range.
                    this.activity.selectedThumb.setId(60000 + i);
                    this.activity.selectedThumb.setLayoutParams(new LinearLayout.LayoutParams(thumbWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
                    ImageView thumbImage = (ImageView) this.activity.selectedThumb.findViewById(R.id.pur_thumb_image);
                    this.activity.selectedMark = (ImageView) this.activity.selectedThumb.findViewById(R.id.pur_thumb_mark);
                    if (i == 0) {
                        // The first picture is also shown as the main image
                        this.activity.selectedMark.setBackgroundResource(R.drawable.g_pic_select);
                        String imageUrl = String.valueOf(ApiUrls.siteHost) + "/" + this.activity.imageList.get(0).getImgUrl();
                        this.activity.imageLoader.displayImage(imageUrl, this.activity.bigPicture, this.activity.imageOptions, this.activity.imageListener);
                        // shareImageUrl uses the first picture's thumbnail, not its full image,
                        // joined to siteHost with a slash.
                        this.activity.shareImageUrl = String.valueOf(ApiUrls.siteHost) + "/" + this.activity.imageList.get(0).getThumbUrl();
                    }
                    // Every mark's tag is set to 0, including the first, whose mark alone also
                    // gets the selected background.
                    this.activity.selectedMark.setTag(Integer.valueOf(0));
                    String thumbUrl = String.valueOf(ApiUrls.siteHost) + "/" + this.activity.imageList.get(i).getThumbUrl();
                    this.activity.imageLoader.displayImage(thumbUrl, thumbImage, this.activity.imageOptions, this.activity.imageListener);
                    this.activity.thumbnailContainer.addView(this.activity.selectedThumb);
                    this.activity.selectedThumb.setOnClickListener(this.activity.new ThumbnailClickListener());
                }
                break;
            }
            case 122:
                this.activity.buyNumberText.setText(this.activity.realGoodsCount);
                break;
            default:
                break;
        }
        super.handleMessage(message);
    }
}
