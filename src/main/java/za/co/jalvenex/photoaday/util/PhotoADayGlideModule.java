/*
 * Teaches Glide to load images from a StorageReference. The registered factory builds a loader.
 * For each request, that loader pairs a cache key made from the reference with a fetcher. The
 * fetcher blocks until the file's bytes have downloaded, then hands Glide a stream over them. From
 * there Glide decodes, transforms and caches the stream as it would any other source.
 */
package za.co.jalvenex.photoaday.util;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.storage.StorageReference;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * The app's Glide set-up, from which Glide's annotation processor makes GlideApp. Every remote
 * image is a file in Firebase Storage, so Glide learns to load a StorageReference.
 */
@GlideModule
public final class PhotoADayGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Appending registers the loader for StorageReference models only. Because it yields an
        // InputStream, Glide's standard stream decoders take over from there.
        registry.append(StorageReference.class, InputStream.class, new StorageReferenceLoaderFactory());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Turning this off skips the search for Glide modules declared in the manifest.
        return false;
    }

    private static class StorageReferenceLoaderFactory implements ModelLoaderFactory<StorageReference, InputStream> {

        @NonNull
        @Override
        public ModelLoader<StorageReference, InputStream> build(@NonNull MultiModelLoaderFactory factory) {
            return new ModelLoader<StorageReference, InputStream>() {
                @Override
                public LoadData<InputStream> buildLoadData(@NonNull StorageReference reference, int width, int height, @NonNull Options options) {
                    // The source key wraps the reference alone, so the width, height and options
                    // don't change it.
                    return new LoadData<>(new ObjectKey(reference), new StorageReferenceFetcher(reference));
                }

                @Override
                public boolean handles(@NonNull StorageReference reference) {
                    // Every reference is accepted, so a bad path only shows up as a failure once
                    // the download runs.
                    return true;
                }
            };
        }

        @Override
        public void teardown() {
        }
    }

    /** Downloads the file's bytes; Glide calls it off the main thread, so it waits for the download. */
    private static class StorageReferenceFetcher implements DataFetcher<InputStream> {

        // Larger than any photo the app uploads
        private static final long MAX_DOWNLOAD_SIZE = 20 * 1024 * 1024;

        private final StorageReference mReference;

        StorageReferenceFetcher(StorageReference reference) {
            mReference = reference;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            try {
                // Tasks.await blocks this thread until the download ends and throws on failure.
                // getBytes fails for a file larger than MAX_DOWNLOAD_SIZE. The whole image is held
                // in memory before decoding.
                callback.onDataReady(new ByteArrayInputStream(Tasks.await(mReference.getBytes(MAX_DOWNLOAD_SIZE))));
            } catch (Exception e) {
                // Any failure, including an oversized file or an interrupted wait, reaches Glide
                // as a failed load.
                callback.onLoadFailed(e);
            }
        }

        @Override
        public void cleanup() {
            // A byte array stream holds nothing to release
        }

        @Override
        public void cancel() {
            // A download can't be called off
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // REMOTE marks the data as fetched over the network, which Glide's automatic disk
            // cache strategy uses when deciding to keep the source data.
            return DataSource.REMOTE;
        }
    }
}
