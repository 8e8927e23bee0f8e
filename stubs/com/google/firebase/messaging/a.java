// Stand-in for Firebase Messaging's token store, read only as FirebaseMessaging.n.
package com.google.firebase.messaging;

public class a {
}
