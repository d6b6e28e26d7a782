/*
 * Shows one picture joke in detail. It reads the title and image URL that PicJokeActivity puts
 * into the starting intent, then loads the image with Fresco.
 */
package com.seldeto.funtime.activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.seldeto.funtime.R;
import com.seldeto.funtime.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;

/**
 * 趣图主题的详情
 */
public class PicJokeItemActivity extends BaseActivity {

    @ViewInject(R.id.picjoke_item_title)
    private TextView picjoke_item_title;

    @ViewInject(R.id.picjoke_item_iv)
    private SimpleDraweeView picjoke_item_iv;

    private String title;
    private String imageurl;

    @Override
    public int LoadLayout() {
        return R.layout.acticity_picjoke_item;
    }

    @Override
    public void InitData() {
        super.InitData();
        Intent intent=getIntent();
        title=intent.getStringExtra("title");
        imageurl=intent.getStringExtra("imageurl");
    }

    @Override
    public void InitView() {
        super.InitView();
        // Appending an empty string means a missing title shows as the text null rather than
        // failing.
        picjoke_item_title.setText(title+"");
        Uri uri=Uri.parse(imageurl);
        // Auto-play makes an animated image start moving as soon as it has loaded.
        DraweeController controller= Fresco.newDraweeControllerBuilder().setUri(uri).setAutoPlayAnimations(true).build();
        picjoke_item_iv.setController(controller);
    }
}
