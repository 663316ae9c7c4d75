/*
 * Shows a non-cancelable popup for the first medal in a MedalListBean, with that medal's image,
 * name and description. The close icon only dismisses the popup. The receive button dismisses it
 * and then opens MedalsCenterActivity. The EditNameDialog wrapper handles window setup and is
 * shown last, after every view and listener has been bound.
 */
package com.huawei.honorclub.android.util;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.honorclub.android.R;
import com.huawei.honorclub.android.bean.MedalBean;
import com.huawei.honorclub.android.bean.MedalListBean;
import com.huawei.honorclub.android.forum.activity.MedalsCenterActivity;
import com.huawei.honorclub.modulebase.imageloader.LoadImageTools;

import java.util.List;

public class DialogMedalUtils {

    public static void showMedalDialog(MedalListBean balanceLevelBean, Context context) {

        // Requires getMedals() to be non-null; an empty list shows nothing, and medals after index
        // 0 are ignored.
        if (balanceLevelBean.getMedals().size() > 0) {

            List<MedalBean> listMedals = balanceLevelBean.getMedals();
            final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_medal_home, null);
            final EditNameDialog medalDialog = new EditNameDialog(context, dialogView);

            // With cancelable off, neither the back key nor an outside tap closes the dialog,
            // which leaves the close and receive controls as the only exits.
            medalDialog.setCancelable(false);

            final ImageView ivIcon = dialogView.findViewById(R.id.iv_icon);

            TextView tvTitle = dialogView.findViewById(R.id.medal_title);
            TextView tvDetails = dialogView.findViewById(R.id.medal_details_home);
            TextView tvReceive = dialogView.findViewById(R.id.tv_receive);

            ImageView ivClosePopup = dialogView.findViewById(R.id.close);

            LoadImageTools.loadImage(listMedals.get(0).getMlAppImgpath(), ivIcon, context);

            tvTitle.setText(listMedals.get(0).getMedalName());
            tvDetails.setText(listMedals.get(0).getMedalDesc());

            ivClosePopup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    medalDialog.dismissDialog();
                }
            });

            tvReceive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    medalDialog.dismissDialog();

                    Intent intent = new Intent(context, MedalsCenterActivity.class);
                    context.startActivity(intent);

                }
            });

            medalDialog.showDialog();

        }
    }
}
