// Stand-in for the meeting SDK's multi-type RecyclerView adapter: each item class has a binder that makes and fills its row; the adapter shows the list it is given (the same list object, so the owner's change notifications line up).
package us.zoom.proguard;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseMultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Class<?>> types = new ArrayList<>();
    private final List<ItemBinder<?>> binders = new ArrayList<>();
    private List<?> items = Collections.emptyList();

    public <T> void register(Class<T> type, ItemBinder<? super T> binder) {
        binder.adapter = this;
        types.add(type);
        binders.add(binder);
    }

    public void submitItems(List<?> items) {
        this.items = items == null ? Collections.emptyList() : items;
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    public List<Object> getItems() {
        return (List<Object>) items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (int i = 0; i < types.size(); i++) {
            if (types.get(i).isInstance(item)) return i;
        }
        throw new IllegalStateException("no binder for " + item);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = binders.get(viewType).createView(parent);
        return new RecyclerView.ViewHolder(view) { };
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemBinder binder = binders.get(holder.getItemViewType());
        binder.bind(holder.itemView, items.get(position), position);
    }

    /** Makes and fills the row of one item class. */
    public abstract static class ItemBinder<T> {
        protected BaseMultiTypeAdapter adapter;

        public abstract View createView(ViewGroup parent);

        public abstract void bind(View view, T item, int position);
    }
}
