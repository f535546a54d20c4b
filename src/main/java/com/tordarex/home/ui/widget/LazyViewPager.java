package com.tordarex.home.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

/**
 * 懒加载的ViewPager：只创建当前选中的页，相邻页先占位，滑到（或切到）那一页时才真正创建
 */
public class LazyViewPager extends ViewPager {

	public LazyViewPager(Context context) {
		super(context);
	}

	public LazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter == null ? null : new LazyPagerAdapter(adapter));
	}

	/** 未创建页的占位对象 */
	private static class Placeholder {
		final int position;

		Placeholder(int position) {
			this.position = position;
		}
	}

	/**
	 * 包装真正的adapter：非当前页返回占位对象；占位页成为当前页后通知刷新，由真正的adapter创建
	 */
	private class LazyPagerAdapter extends PagerAdapter {
		private final PagerAdapter adapter;
		/** 已经可以创建的页 */
		private final SparseBooleanArray loaded = new SparseBooleanArray();

		LazyPagerAdapter(PagerAdapter adapter) {
			this.adapter = adapter;
			// 真正的adapter数据变化时，通知ViewPager刷新
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}
			});
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public void startUpdate(ViewGroup container) {
			adapter.startUpdate(container);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (position == getCurrentItem()) {
				loaded.put(position, true);
			}
			if (loaded.get(position)) {
				return adapter.instantiateItem(container, position);
			}
			return new Placeholder(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			if (!(object instanceof Placeholder)) {
				adapter.destroyItem(container, position, object);
			}
		}

		@Override
		public void setPrimaryItem(ViewGroup container, int position, Object object) {
			if (object instanceof Placeholder) {
				loaded.put(position, true);
				// populate过程中不能刷新，放到下一帧
				post(new Runnable() {
					@Override
					public void run() {
						notifyDataSetChanged();
					}
				});
			} else {
				adapter.setPrimaryItem(container, position, object);
			}
		}

		@Override
		public void finishUpdate(ViewGroup container) {
			adapter.finishUpdate(container);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return !(object instanceof Placeholder) && adapter.isViewFromObject(view, object);
		}

		@Override
		public int getItemPosition(Object object) {
			if (object instanceof Placeholder) {
				return loaded.get(((Placeholder) object).position) ? POSITION_NONE : POSITION_UNCHANGED;
			}
			return adapter.getItemPosition(object);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return adapter.getPageTitle(position);
		}

		@Override
		public Parcelable saveState() {
			return adapter.saveState();
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			adapter.restoreState(state, loader);
		}
	}
}
