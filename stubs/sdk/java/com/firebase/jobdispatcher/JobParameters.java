// Stand-in for Firebase JobDispatcher's JobParameters (the app reads none).
package com.firebase.jobdispatcher;

public class JobParameters {
}
