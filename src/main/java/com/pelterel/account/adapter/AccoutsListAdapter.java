/*
 * Backs an Android list of saved accounts, showing each login string with a close icon that
 * deletes that account. A full snapshot of accounts comes from JoloAccoutUtil into allAccounts.
 * The rows shown come from accounts, which holds either a copy of that snapshot or the subset
 * chosen by filterAccout. Tapping the close icon reloads the snapshot, refreshes the list and
 * passes the removed account to the listener.
 */
package com.pelterel.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelterel.account.JoloAccount;
import com.pelterel.account.beans.UserBean;
import com.pelterel.account.util.JoloAccoutUtil;
import com.pelterel.account.util.ResourceUtil;

import java.util.ArrayList;

public class AccoutsListAdapter extends BaseAdapter {

	

	/**
	 * Called after the close icon removes an account, with the account that deleteUserInfo
	 * returned.
	 */
	public interface AccountUpdateListener {
		public void onAccountListener(JoloAccount account);
	}
	private ArrayList<JoloAccount> allAccounts;
	
	private Context ctx;
	private AccountUpdateListener listener;

	public AccoutsListAdapter(Context context, AccountUpdateListener l) {
		super();
		refreshAdapter(false);
		ctx = context;
		listener = l;
	}

	/**
	 * Rebuilds the visible list from the snapshot and returns how many rows matched. With no
	 * snapshot or an empty one it returns 0 and leaves the visible list untouched. Example: with
	 * prefix "ab", the names "abc" and "ab" give one match, since an exact match is skipped.
	 */
	public int filterAccout(String start) {
		if(allAccounts == null || allAccounts.size() == 0) {
			return 0;
		}
		accounts.clear();
		if(accounts != null) {
			notifyDataSetChanged();
		}
		UserBean user;
		// Keep accounts whose name or code starts with the prefix but is not exactly equal to it
		for (JoloAccount account : allAccounts) {
			user = account.getUser();
			if(!user.userName.equals(start) && user.userName.startsWith(start)) {
				accounts.add(account);
				// Skipping the code check keeps an account whose name and code both match from
				// being added twice.
				continue;
			}
			if(!user.userCode.equals(start) && user.userCode.startsWith(start)) {
				accounts.add(account);
			}
		}
		int size = accounts.size();
		if(size > 0) {
			notifyDataSetChanged();
		}
		return size;
	}
	
	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public JoloAccount getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever filtering changes the list.
		return position;
	}

	protected class ViewHolder {
		TextView accoutTV;
		ImageView closeIV;
	}

	private View.OnClickListener onCloseImgListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			String loginStr = (String)view.getTag();
			JoloAccount account = JoloAccoutUtil.deleteUserInfo(loginStr);
			if(account == null) {
				return;
			}
			refreshAdapter(true);
			if(listener != null) {
				listener.onAccountListener(account);
			}
		}
	};

	/**
	 * Visible rows; getCount, getItem and getView all read this list, not allAccounts.
	 */
	private ArrayList<JoloAccount> accounts = new ArrayList<JoloAccount>();
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View resultView = convertView;
		if (resultView == null) {
			LayoutInflater inflater = LayoutInflater.from(ctx);
			resultView = inflater.inflate(
					ResourceUtil.getLayoutResIDByName(ctx, "jolo_account_item"),
					null);
			holder = new ViewHolder();
			holder.accoutTV = (TextView) resultView.findViewById(ResourceUtil
					.getIdResIDByName(ctx, "accout_item_tv"));
			holder.closeIV = (ImageView) resultView.findViewById(ResourceUtil
					.getIdResIDByName(ctx, "jolo_close_iv"));
			// One shared listener serves every row, because the login string is read from the
			// icon's tag at click time.
			holder.closeIV.setOnClickListener(onCloseImgListener);
			resultView.setTag(holder);
		} else {
			holder = (ViewHolder) resultView.getTag();
		}
		JoloAccount account = accounts.get(position);
		if(account == null) return resultView;
		holder.accoutTV.setText(account.getLoginStr());
		// The tag is set on every bind so that a recycled view deletes the account it now shows.
		holder.closeIV.setTag(account.getLoginStr());
		return resultView;
	}

	protected void refreshAdapter(boolean isNotify) {
		allAccounts = JoloAccoutUtil.getAccounts();
		// When getAccounts returns null, the visible list keeps its old rows.
		if (allAccounts != null) {
			accounts.clear();
			accounts.addAll(allAccounts);
		}
		if (isNotify) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Restores the full snapshot without reloading it from JoloAccoutUtil.
	 */
	public void setAllAcounts() {
		accounts.clear();
		accounts.addAll(allAccounts);
		notifyDataSetChanged();
	}
}
