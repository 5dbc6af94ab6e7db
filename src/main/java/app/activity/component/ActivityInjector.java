/*
 * Declares one injection method for each of five activity types; ActivityComponentImpl implements
 * each one by filling that activity's fields.
 */
package app.activity.component;

import com.drarerix.face.app.common.base.CropAvatarActivity;
import com.drarerix.face.app.common.base.UserActivity;
import com.drarerix.face.app.data.model.HomeActivity;
import com.drarerix.face.app.domain.WelcomeActivity;
import com.drarerix.face.app.home.main.ExchangeActivity;

public interface ActivityInjector {
    void injectWelcome(WelcomeActivity welcomeActivity);

    void injectUser(UserActivity userActivity);

    void injectCropAvatar(CropAvatarActivity cropAvatarActivity);

    void injectHome(HomeActivity homeActivity);

    void injectExchange(ExchangeActivity exchangeActivity);
}
