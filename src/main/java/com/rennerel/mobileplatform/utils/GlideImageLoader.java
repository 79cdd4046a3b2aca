/*
 * Banner image loader that hands each image path to Glide, with the logo drawable as a placeholder
 * until the image arrives.
 */
package com.rennerel.mobileplatform.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rennerel.mobileplatform.R;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader{

    @Override
    public void displayImage(Context context, Object path,ImageView imageView) {
        //Glide 加载图片简单用法
        String filename = String.valueOf(path);
        if(filename.endsWith(".gif")){
            Glide.with(context)
                    .load(path)
                    .placeholder(R.drawable.logo)
                    .into(imageView);
        }else{
            Glide.with(context)
                    .load(path)
                    .placeholder(R.drawable.logo)
                    .into(imageView);
        }
    }
}
