/*
 * Fills the user page once, in onCreate, from values SpUtils holds, so later changes show only
 * when the screen is created again. The head image falls back to the bundled default picture when
 * the stored address is empty or the text "null". The night switch reads and writes "tag_mode" in
 * the "mode_switch" preferences and calls night() or day() on each change.
 */
package com.example.bjchaoyang.ui.activity.my;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.bjchaoyang.R;
import com.example.bjchaoyang.base.BaseActivity;
import com.example.bjchaoyang.util.SpUtils;

/**
 * The logged-in user's page: name, phone, head image and the night-mode switch.
 */
public class MyPageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_page);
        ((TextView) findViewById(R.id.tv_nick_name)).setText(SpUtils.getInsentce().getNickName());
        ((TextView) findViewById(R.id.tv_telephone)).setText(SpUtils.getInsentce().getTelephone());
        ImageView headImg = (ImageView) findViewById(R.id.iv_head_img);
        String loginImg = SpUtils.getInsentce().getLoginImg();
        // Both checks are needed: the stored value may be empty or the literal text "null", as the
        // token is for a guest.
        if ("null".equals(loginImg) || TextUtils.isEmpty(loginImg)) {
            Glide.with(this).load(R.mipmap.default_header).into(headImg);
        } else {
            Glide.with(this).load(loginImg).into(headImg);
        }
        final SharedPreferences modeSp = getSharedPreferences("mode_switch", MODE_PRIVATE);
        Switch nightSwitch = (Switch) findViewById(R.id.switch_night_mode);
        // Only "mode_open" turns the switch on; the default "null_mode" and "mode_close" both show
        // it off.
        nightSwitch.setChecked("mode_open".equals(modeSp.getString("tag_mode", "null_mode")));
        // The listener is attached after setChecked, so restoring the saved state neither saves
        // again nor calls night() or day().
        nightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved first, so the choice is stored before the mode is applied.
                modeSp.edit().putString("tag_mode", isChecked ? "mode_open" : "mode_close").apply();
                if (isChecked) {
                    night();
                } else {
                    day();
                }
            }
        });
    }
}
