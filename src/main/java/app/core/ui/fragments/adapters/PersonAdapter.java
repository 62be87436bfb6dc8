/*
 * Shows each Person in a FoldingCell row that holds two sets of TextViews, the mock_ ones and the
 * plain ones, both filled with the same profession, name, phone and email. Each row's ItemHolder
 * is also the click listener for its three buttons and its title layout. unfoldedIndexes records
 * which positions should be open. Recycled rows are set to match it, while registerToggle and its
 * helpers change only the set.
 */
package app.core.ui.fragments.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.model.Person;
import app.core.services.ContactService;

import com.ramotion.foldingcell.FoldingCell;
import com.squareup.picasso.Picasso;

import java.util.HashSet;

import jalvovo.salazar.delgado.R;

public class PersonAdapter extends ArrayAdapter<Person> {

	static boolean firts = false;
	private final Context context;
	private final int layoutResourceId;

	/**
	 * Holds positions, not Person objects, so the record follows a slot in the list rather than a
	 * person if the items change order.
	 */
	private HashSet<Integer> unfoldedIndexes = new HashSet<>();

	public PersonAdapter(@NonNull Context context, int resource,
			@NonNull Person[] objects) {
		super(context, resource, objects);
		this.context = context;
		layoutResourceId = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FoldingCell row = (FoldingCell) convertView;
		Person itemPerson = getItem(position);
		final ItemHolder holder;
		// Only a fresh row is given a holder and listeners; a newly inflated row keeps whatever
		// fold state its layout gives.
		if (row == null) {
			holder = new ItemHolder();
			LayoutInflater inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = (FoldingCell) inflater.inflate(layoutResourceId, parent, false);

			holder.layout = (LinearLayout) row.findViewById(R.id.fold_title);

			holder.profesion = (TextView) row.findViewById(R.id.dev_profesion);
			holder.name = (TextView) row.findViewById(R.id.dev_name);
			holder.phoneNumber = (TextView) row.findViewById(R.id.dev_phone);
			holder.email = (TextView) row.findViewById(R.id.dev_mail);
			
			holder.mock_profesion = (TextView) row.findViewById(R.id.mock_dev_profesion);
			holder.mock_name = (TextView) row.findViewById(R.id.mock_dev_name);
			holder.mock_phoneNumber = (TextView) row.findViewById(R.id.mock_dev_phone);
			holder.mock_email = (TextView) row.findViewById(R.id.mock_dev_mail);

			holder.fab1 = (FloatingActionButton) row
					.findViewById(R.id.contact1_call);
			holder.fab2 = (FloatingActionButton) row
					.findViewById(R.id.contact1_sms);
			holder.fab3 = (FloatingActionButton) row
					.findViewById(R.id.contact1_email);

			holder.fab1.setOnClickListener(holder);
			holder.fab2.setOnClickListener(holder);
			holder.fab3.setOnClickListener(holder);
			holder.layout.setOnClickListener(holder);

			holder.mock_avatar = (ImageView) row.findViewById(R.id.mock_dev_img);
			holder.avatar = (ImageView) row.findViewById(R.id.dev_img);
		} else {
			if (unfoldedIndexes.contains(position)) {
				// A recycled row is set to the state recorded for its new position; for example, a
				// row reused for position 3 unfolds when 3 is in the set.
				row.unfold(true);
			} else {
				row.fold(true);
			}
			holder = (ItemHolder) row.getTag();
		}

		// Bound on every call, so a recycled row shows the person at its new position.
		holder.mock_profesion.setText(itemPerson.getProfesion());
		holder.mock_name.setText(itemPerson.getFullname());
		holder.mock_phoneNumber.setText(itemPerson.getPhoneNumber());
		holder.mock_email.setText(itemPerson.getEmail());

		holder.profesion.setText(itemPerson.getProfesion());
		holder.name.setText(itemPerson.getFullname());
		holder.phoneNumber.setText(itemPerson.getPhoneNumber());
		holder.email.setText(itemPerson.getEmail());

		String avatarPath= itemPerson.getAvatar1Path();
		if( !avatarPath.isEmpty() ){
			String url1 = "cfs://" + itemPerson.getAvatar1Path();
			String url2 = "cfs://" + itemPerson.getAvatar2Path();

			Picasso.with(getContext()).load(url1).into(holder.mock_avatar);
			Picasso.with(getContext()).load(url2).into(holder.avatar);
		}

		row.setTag(holder);
		// Refreshed on each call because the holder's listener toggles whatever cell it points to.
		holder.cell = row;
		return row;
	}

	public static class ItemHolder implements View.OnClickListener {
		ImageView avatar;
		ImageView mock_avatar;
		TextView name;
		TextView lastname;
		TextView profesion;
		TextView phoneNumber;
        TextView email;
		TextView mock_name;
		TextView mock_lastname;
		TextView mock_profesion;
		TextView mock_phoneNumber;
        TextView mock_email;
		FloatingActionButton fab1;
		FloatingActionButton fab2;
		FloatingActionButton fab3;
		LinearLayout layout;
		FoldingCell cell;

		@Override
		public void onClick(View v) {

			// Actions read the phone and email from the plain TextViews, so they use the values
			// last bound to this row.
			if (v == fab1)
				ContactService.callContact(v.getContext(), phoneNumber.getText().toString());
			else if(v == fab2)
				ContactService.sendSMS(v.getContext(),phoneNumber.getText().toString());
			else if(v == fab3)
				ContactService.sendMail(v.getContext(),email.getText().toString());
			else
				cell.toggle(false);

		}

	}

	/**
	 * Flips the stored state only; for example, 3 is added when absent and removed when present.
	 * The cell's view is not changed here.
	 */
	public void registerToggle(int position) {
		if (unfoldedIndexes.contains(position))
			registerFold(position);
		else
			registerUnfold(position);
	}

	public void registerFold(int position) {
		// The boxed position is removed as an element; a position not in the set is ignored.
		unfoldedIndexes.remove(position);
	}

	public void registerUnfold(int position) {
		unfoldedIndexes.add(position);
	}

}
