/*
 * Handles clicks on the ID-card screen. The iv_tl view opens PhotoHelp, button_in starts an
 * upload, and any other id is ignored. For an upload, every selected image is encoded into
 * activity.photoPaths, which UploadInfoTask reads in onPreExecute to build its request.
 */
package com.syrirex.photo;

import android.os.AsyncTask;
import android.view.View;

import com.colonelnet.R;
import com.common.ActivityNavigator;
import com.common.ImageEncoder;
import com.syrirex.photo.util.PhotoItem;
import com.syrirex.photo.util.SelectedImages;
import com.landerex.DialogHelper;

import java.util.ArrayList;

class SubmitClickListener implements View.OnClickListener
{
    final IdCardActivity activity;

    
    SubmitClickListener(IdCardActivity idCardActivity)
    {
        activity = idCardActivity;
    }

    @Override
    public void onClick(View view)
    {
        // Only button_in breaks out of the switch to reach the upload code below.
        switch (view.getId())
        {
        default:
            return;

        case R.id.iv_tl:
            ActivityNavigator.startLeft(activity.activity, PhotoHelp.class, null, false);
            return;

        case R.id.button_in: 
            break;
        }
        try
        {
            ImageEncoder encoder = new ImageEncoder();
            // photoPaths is replaced on each attempt, so encodings from an earlier click are never
            // resent.
            activity.photoPaths = new ArrayList();
            new DialogHelper().logDebug("照片数量" + SelectedImages.selectedItems.size());
            // This is a lower bound only: with two images a toast appears and nothing is uploaded,
            // while four or more all pass and are all encoded.
            if (SelectedImages.selectedItems.size() < 3)
            {
                new DialogHelper().showToast(activity.context, "请选好三张图片在点击完成");
                return;
            }
            for (int i = 0; i < SelectedImages.selectedItems.size(); i++)
            {
                // Encoded results keep the order of SelectedImages.selectedItems.
                activity.photoPaths.add(encoder.encode(((PhotoItem)SelectedImages.selectedItems.get(i)).getPath()));
            }

            // An unfinished upload is cancelled before a new one starts, so uploadTask tracks
            // one task at a time.
            if (activity.uploadTask != null && activity.uploadTask.getStatus() != AsyncTask.Status.FINISHED)
            {
                activity.uploadTask.cancel(true);
                activity.uploadTask = new UploadInfoTask(activity);
                // The single empty string is passed through doInBackground but never read by
                // uploadInfo.
                activity.uploadTask.execute(new String[] {
                    ""
                });
                return;
            } else
            {
                activity.uploadTask = new UploadInfoTask(activity);
                activity.uploadTask.execute(new String[] {
                    ""
                });
                return;
            }
        }
        catch (Exception exception)
        {
            // An exception while encoding any image stops here, so no upload starts and no message
            // is shown.
            exception.printStackTrace();
            return;
        }
    }
}
