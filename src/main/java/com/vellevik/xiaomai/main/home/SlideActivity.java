/*
 * Displays a single slide with a title and an image whose URL arrive as intent extras. start packs
 * both under the TITLE and IMG_URL keys, and onCreate reads them back with the same keys after
 * binding the views, so the keys in both places must match. The back button closes the screen, and
 * onDestroy releases the bindings.
 */
package com.vellevik.xiaomai.main.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellevik.xiaomai.R;
import com.bumptech.glide.Glide;

public class SlideActivity extends AppCompatActivity {

    @BindView(R.id.slide_title)
    TextView slide_title;
    @BindView(R.id.slide_img)
    ImageView img;

    Unbinder unbinder;
    public static void start(Context context, String title, String img) {
        Intent intent = new Intent(context, SlideActivity.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("IMG_URL", img);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide);
        // Binds after setContentView, because the views are looked up in the window's decor view.
        unbinder = ButterKnife.bind(this);

        // A missing extra gives null here; setText(null) then shows empty text.
        String title = getIntent().getStringExtra("TITLE");
        String imgUrl = getIntent().getStringExtra("IMG_URL");

        slide_title.setText(title);
        Glide.with(this).load(imgUrl).into(img);

    }
    @OnClick(R.id.navbar_back)
    public void navbar_back(View view) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
