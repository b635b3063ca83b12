// Stand-in for ObjectBox's io.objectbox.Transaction, which the checked-in cursors only pass on.
// The real library cannot be used here: its native library is not served for Linux on Arm. The
// in-memory store has no transactions; this is an empty token.
package io.objectbox;

public class Transaction {
    Transaction() {
    }
}
