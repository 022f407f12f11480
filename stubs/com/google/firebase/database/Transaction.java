// Stand-in for Firebase Realtime Database (not served): a read-modify-write on one path.
package com.google.firebase.database;

/**
 * A Result with null data marks an abort, which runTransaction reports as not committed.
 */
public class Transaction {

    public interface Handler {
        Result doTransaction(MutableData mutableData);

        void onComplete(DatabaseError databaseError, boolean committed, DataSnapshot currentData);
    }

    public static class Result {
        final MutableData data;

        Result(MutableData data) {
            this.data = data;
        }
    }

    public static Result success(MutableData mutableData) {
        return new Result(mutableData);
    }

    public static Result abort() {
        return new Result(null);
    }
}
