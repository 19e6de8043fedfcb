/*
 * Drives a batch-greeting step: it fetches candidate users, keeps six of them with a picked flag
 * each, sends one greeting request for the picked ones and then hands control back to the start
 * process. The widget calls getGreetUsers first. Its callback either stores the six users and asks
 * the view to refresh, or ends the step through skip. Adapters read getCount, getItem and isPicked
 * by position, and taps flip flags through pick. greet and pkFinish report the current user's sex
 * to the start process, while skip reports -1.
 */
package com.app.batchgreet;

import android.content.Context;

import com.app.activity.persenter.Presenter;
import com.app.controller.ControllerFactory;
import com.app.controller.IUserController;
import com.app.controller.RequestDataCallback;
import com.app.model.StartProcess;
import com.app.model.protocol.BaseProtocol;
import com.app.model.protocol.GeneralResultP;
import com.app.model.protocol.UsersP;
import com.app.model.protocol.bean.UserSimpleB;
import com.app.ui.IView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 批量搭讪
 */
public class BatchGreetPresenter extends Presenter {

    private IBatchGreetView iview = null;
    private IUserController userController = null;
    private List<UserSimpleB> users = null;
    /**
     * Ids gathered by setUidForGreet, each at most once; greet builds its own id list from the
     * flags.
     */
    private List<String> uids = null;
    /**
     * One flag per shown user, indexed by positions 0 to 5; all start picked, so every user is
     * greeted unless tapped off. Its length of six matches the six users kept by getGreetUsers.
     */
    private boolean[] userChecked = {true, true, true, true, true, true};

    public BatchGreetPresenter(IBatchGreetView iview) {
        this.iview = iview;
        this.userController = ControllerFactory.getUserController();
        this.uids = new ArrayList<>();
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public IView getIView() {
        return iview;
    }

    /**
     * 获取当前被搭讪的6个用户
     */
    public void getGreetUsers() {
        // Sex 1 gets the male button text; any other value, including 0, gets the female one.
        int sex = userController.getCurrentLocalUser().getSex();
        if (sex == 1) {
            iview.maleTip();
        } else {
            iview.femaleTip();
        }
        userController.getPK(new RequestDataCallback<UsersP>() {
            @Override
            public void dataCallback(UsersP obj) {
                if (BatchGreetPresenter.this.checkCallbackData(obj, false)) {
                    if (obj.getError() == BaseProtocol.Error.ErrorNone.getValue()) {
                        // Fewer than six users can't fill the page, so the step is skipped.
                        if (obj.getList() == null || obj.getList().size() < 6) {
                            skip();
                            return;
                        }

                        if (users != null) {
                            users.clear();
                            users = null;
                        }
                        // Keeps the first six, e.g. positions 0 to 5 of a list of 10 users, so
                        // indexes line up with userChecked.
                        users = obj.getList().subList(0, 6);
                        iview.dataChange();
                    } else {
                        // A server error ends the step as a skip, which reports -1 to the start
                        // process.
                        skip();
                    }

                } else {
                    skip();
                }
            }
        });
    }

    /**
     * 搭讪界面返回
     */
    public void pkFinish() {
        StartProcess process = this.getAppController().getStartProcess();
        // With no start process nothing happens; otherwise it is told the current user's sex.
        if (process != null) {
            int sex = userController.getCurrentLocalUser().getSex();
            process.afterPK(sex);
        }
    }

    /**
     * 跳过
     */
    public void skip() {
        StartProcess process = this.getAppController().getStartProcess();
        if (process != null) {
            process.afterPK(-1);
        }
    }

    public int getCount() {
        int count = 0;
        // Zero until the first successful fetch and six after it, since users is only ever set to
        // a six-element sublist.
        if (users == null) {
            count = 0;
        } else {
            count = users.size();
        }
        return count;
    }

    public boolean isPicked(int position) {
        return userChecked[position];
    }

    public UserSimpleB getItem(int postion) {
        UserSimpleB user = null;
        // Null before data arrives, so callers that read fields from the result must wait until
        // getCount is nonzero.
        if (users == null) {
            user = null;
        } else {
            user = users.get(postion);
        }
        return user;
    }

    /**
     * 搭讪
     */
    public void setUidForGreet(UserSimpleB userSB) {
        // Adding the same uid twice is ignored.
        if (!uids.contains(userSB.getUid())) {
            uids.add(userSB.getUid());
        }
    }

    /** A tap picks or unpicks a shown user; answers whether he is now picked. */
    public boolean pick(int position) {
        // Example: position 3 starts true, the first tap makes it false and returns false, and a
        // second tap restores true.
        userChecked[position] = !userChecked[position];
        return userChecked[position];
    }

    public void greet() {
        if (users != null && users.size() > 0) {
            List<String> uids = new ArrayList<String>(6);
            // Walks all six flags; users.get(i) stays in range because users holds six entries
            // whenever it is non-null here.
            for (int i = 0; i < userChecked.length; i++) {
                if (userChecked[i]) {
                    uids.add(users.get(i).getUid());
                }
            }
            if (uids.isEmpty()) {
                // With nothing picked, the user is warned and the method returns before pkFinish,
                // so the page stays open.
                iview.mustSelectOne(userController.getCurrentLocalUser().getSex());
                return;
            }
            iview.startRequestData();
            userController.batchGreet(uids, new RequestDataCallback<GeneralResultP>() {

                @Override
                public void dataCallback(GeneralResultP obj) {
                    // Closes the progress state opened by startRequestData when the server
                    // answers, whatever the result.
                    iview.requestDataFinish();
                }
            });
        }
        // Without waiting for the batchGreet callback; a greeting with no pick returned above.
        pkFinish();
    }
}
