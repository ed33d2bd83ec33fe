// Stand-in for Firebase JobDispatcher's Job: the service to run.
package com.firebase.jobdispatcher;

/**
 * The builder keeps only the service; the tag is dropped, unlike the library.
 */
public class Job {
    final Class<? extends JobService> service;

    Job(Class<? extends JobService> service) {
        this.service = service;
    }

    public static class Builder {
        private Class<? extends JobService> service;

        public Builder setService(Class<? extends JobService> service) {
            this.service = service;
            return this;
        }

        public Builder setTag(String tag) {
            return this;
        }

        public Job build() {
            return new Job(service);
        }
    }
}
