/*
 * Opens a live room from a room id, first working out whether the room needs a password.
 * goLiveServiceRoom and goLivePersonalRoom fetch the room details through channelManager and ask
 * livePasswordNoNeed when a password may apply. They then either launch the room screen with an
 * empty password or show the password dialog. The dialog hands the typed text to verifyPassword,
 * which tries enterRoom and, only on success, dismisses the dialog and launches the same kind of
 * room with that password. The passwordDialog field is shared between showPasswordEdit and the
 * verifyPassword callback, so the latest dialog shown is the one that gets updated.
 */
package com.norrenia.lscms.app.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.norrenia.core.common.Util.ToastUtils;
import com.norrenia.core.exception.ApiException;
import com.norrenia.core.network.datarequest.DataRequest;
import com.norrenia.lscms.app.R;
import com.norrenia.lscms.app.view.EditLiveRoomPasswordDialog;
import com.norrenia.lzcms.liveroom.LiveServiceRoomActivity;
import com.norrenia.lzcms.liveroom.business.ICallBack;
import com.norrenia.lzcms.liveroom.model.ChatRoomIntentData;
import com.norrenia.lzcms.liveroom.model.EnterRoomInfo;
import com.norrenia.lzcms.liveroom.model.FullScreenRoomIntentData;
import com.norrenia.lzcms.liveroom.model.LivePersonalRoomDetailsInfo;
import com.norrenia.lzcms.liveroom.model.LiveServiceDetailsInfo;
import com.norrenia.lzcms.liveroom.util.IntentUtil;

public class LivePushMessageHelper {
    /**
     * Makes every network call here: the room details, the password check and the enter-room
     * attempt.
     */
    private ChannelManager channelManager;
    private Context context;
    /**
     * Set anew on each showPasswordEdit; verifyPassword's callback updates and dismisses whatever
     * dialog this field holds when the reply arrives.
     */
    private EditLiveRoomPasswordDialog passwordDialog;

    public LivePushMessageHelper(Context context){
        this.context=context;
        channelManager=new ChannelManager(context);

    }

    /**
     * Service rooms consult livePasswordNoNeed only when the details say the room has a password;
     * otherwise the room opens at once with no password.
     */
    public void goLiveServiceRoom(final long roomId){
        channelManager.getLiveServiceDetailsInfo(roomId, new DataRequest.DataCallback<LiveServiceDetailsInfo>() {
            @Override
            public void onSuccess(boolean isAppend, LiveServiceDetailsInfo data) {
                if (data.isPassword()) {
                    channelManager.livePasswordNoNeed(data.getId(), new DataRequest.DataCallback<Boolean>() {
                        @Override
                        public void onSuccess(boolean isAppend, Boolean passwordNotNeeded) {
                            // The call answers whether this user can skip the password, so false
                            // means the dialog must be shown.
                            if (!passwordNotNeeded) {//need passWord
                                showPasswordEdit(roomId, false);
                            }else {//no need password go to the saling room
                                goLiveServiceRoomAct(roomId,"");
                            }
                        }
                        @Override
                        public void onFail(ApiException e) {
                            // A failed check is treated as needing a password, so the user can
                            // still get in by typing it.
                            e.printStackTrace();
                            showPasswordEdit(roomId, false);
                        }
                    });
                } else {//no password
                    goLiveServiceRoomAct(roomId,"");
                }
            }

            @Override
            public void onFail(ApiException e) {
                // A failed details request shows the API error and opens nothing.
                ToastUtils.toastApiexceFunction(context,e);
            }
        });
    }

    /**
     * Unlike the service room, the details are used only for their id: the password check always
     * runs here, whatever the room reports.
     */
    public void goLivePersonalRoom(final  long roomId){
         channelManager.gerPersonalRoomInfo(false, roomId, new DataRequest.DataCallback<LivePersonalRoomDetailsInfo>() {
             @Override
             public void onSuccess(boolean isAppend, LivePersonalRoomDetailsInfo data) {
                 channelManager.livePasswordNoNeed(data.getId(), new DataRequest.DataCallback<Boolean>() {
                     @Override
                     public void onSuccess(boolean isAppend, Boolean passwordNotNeeded) {
                         if (!passwordNotNeeded) {//need passWord
                             showPasswordEdit(roomId, true);
                         }else {//no password go to the room
                             goPersonalRoomAct(roomId,"");
                         }
                     }
                     @Override
                     public void onFail(ApiException e) {
                         e.printStackTrace();
                         showPasswordEdit(roomId, true);
                     }
                 });
             }

             @Override
             public void onFail(ApiException e) {
                 ToastUtils.toastApiexceFunction(context, e);
             }
         });
    }

    /**
     * isPersonal is carried through the dialog to verifyPassword, so a correct password launches
     * the same kind of room that asked for it.
     */
    private void showPasswordEdit(final long roomId,final boolean isPersonal) {
        passwordDialog = new EditLiveRoomPasswordDialog(context);
        passwordDialog.setOnPositiveButtonClickListener(new EditLiveRoomPasswordDialog.OnPositiveButtonClickListener() {
            @Override
            public void onPositiveButtonClick(EditLiveRoomPasswordDialog dialog, View v) {
                verifyPassword(roomId, dialog.getEditPassword().getText().toString(),isPersonal);
            }
        });
        if(context!=null){
            passwordDialog.show();
        }

    }

    private void verifyPassword(final long roomId, final String password, final boolean isPersonal) {
        // enterRoom takes the id as text. The dialog stays open while the request runs.
        channelManager.enterRoom("" + roomId, password, new ICallBack<EnterRoomInfo>() {
            @Override
            public void callBack(EnterRoomInfo entity) {
                // A null reply counts as a wrong password: the note turns to the error colour and
                // the input is cleared for another try.
                if (entity == null || entity.isError()) {
                    String passwordErrorNote = "密码有误，请重新输入";
                    passwordDialog.updateNoteText(passwordErrorNote, context.getResources().getColor(R.color.note_password_error));
                    passwordDialog.clearEditTextInput();
                } else {
                    passwordDialog.dismiss();
                    if(isPersonal){
                        goPersonalRoomAct(roomId,password);
                    }else{
                        goLiveServiceRoomAct(roomId,password);
                    }
                }
            }
        });
    }

    private void goLiveServiceRoomAct(long id,String passWd){
         Intent intent = new Intent(context, LiveServiceRoomActivity.class);
         ChatRoomIntentData intentData = new ChatRoomIntentData();

         intentData.setRoomId(id);
         // An empty password is left unset in the intent data instead of being stored as an empty
         // string.
         if(!TextUtils.isEmpty(passWd)){
             intentData.setRoomPassword(passWd);
         }
         // Asks the room screen to join as soon as it opens.
         intentData.setAutoJoinRoomAtOnce(true);

         intent.putExtra("abschatroomactivity_key_chat_room_data", intentData);
         startActivityFromContext(intent);
    }
    private void goPersonalRoomAct(long id,String passWd){
        FullScreenRoomIntentData intentData = new FullScreenRoomIntentData();
        intentData.setRoomId(id);
        // Set even when the password is empty, unlike the service room path.
        intentData.setRoomPassword(passWd);
        IntentUtil.goFullScreenLiveRoom(context, intentData);
    }

    private void startActivityFromContext(Intent intent){
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity, such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
