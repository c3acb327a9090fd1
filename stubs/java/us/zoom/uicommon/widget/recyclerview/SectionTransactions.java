// Stand-in for the meeting SDK's section-list transactions: a transaction counts the items it added.
package us.zoom.uicommon.widget.recyclerview;

public class SectionTransactions {
    public static class Transaction {
        private int addedItems;

        public void onItemsAdded(int count) { addedItems += count; }
        public int getAddedItems() { return addedItems; }
    }
}
