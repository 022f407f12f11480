/*
 * Declares the callbacks through which feed cells hand user actions to their screen: like state,
 * paging, reporting, editing, deleting and downloading photos, and opening the likes, profile,
 * image and map screens.
 */
package za.co.jalvenex.photoaday.view.contract;

import android.graphics.drawable.BitmapDrawable;

import za.co.jalvenex.photoaday.model.Location;
import za.co.jalvenex.photoaday.model.Photo;
import za.co.jalvenex.photoaday.model.PhotoRating;
import za.co.jalvenex.photoaday.model.User;
import za.co.jalvenex.photoaday.model.UserLike;

public interface FeedFragmentContract {

    interface View {

        void onPhotoLiked(String photoId);

        void onPhotoUnliked(String photoId);

        void startLikesViewActivity(String photoId);

        void startProfileViewActivity(String userId);

        void getNextPage();

        void likePhoto(String photoId, String filename);

        void unlikePhoto(UserLike userLike);

        void onReportPhoto(String photoId, String reportReason);

        void onEditPhoto(Photo photo);

        void onDeletePhoto(Photo photo, int position);

        void onDownloadPhoto(Photo photo, String photoUrl);

        /**
         * Takes the photo's owner, rating and place as separate values alongside the photo itself.
         */
        void startImageViewActivity(Photo photo,
                                    User photoOwner,
                                    PhotoRating photoRating,
                                    Location place);

        /**
         * Unlike the image screen, this takes owner, date, type and a profile drawable instead of
         * a Photo.
         */
        void startMapViewActivity(User photoOwner,
                                  Long photoDate,
                                  Location place,
                                  Integer photoType,
                                  BitmapDrawable userProfilePhoto);
    }
}
