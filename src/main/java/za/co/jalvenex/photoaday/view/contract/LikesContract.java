/*
 * Lets a likes list ask its host to open a user's profile.
 */
package za.co.jalvenex.photoaday.view.contract;

public interface LikesContract {

    interface View {

        void startProfileViewActivity(String userId);

    }
}
