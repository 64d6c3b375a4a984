/*
 * Lists the contacts sorted by display name and runs a new LIKE query each time the filter text
 * changes. Tapping a row writes the intent's data URI into that contact's custom-ringtone column,
 * then closes the screen. initData needs the listView that initViews found. The adapter owns the
 * current cursor: changeCursor closes the one it replaces, and onDestroy passes null so the last
 * cursor is closed too.
 */
package com.lordevex.activity;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract.Contacts;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Toast;

import com.lordevex.R;

/**
 * Lists the contacts, narrowed by the filter box, and gives the tapped one the ringtone whose
 * media-store URI is the intent's data.
 */
public class ChooseContactActivity extends AbstractActivity implements TextWatcher {

	private static final String[] PROJECTION = {Contacts._ID, Contacts.CUSTOM_RINGTONE, Contacts.DISPLAY_NAME};

	private ListView listView;
	private EditText filter;
	private SimpleCursorAdapter adapter;

	@Override
	protected void initViews() {
		setContentView(R.layout.choose_contact);
		setTitle(R.string.choose_contact_title);
		listView = findViewById(android.R.id.list);
		filter = findViewById(R.id.search_filter);
	}

	@Override
	protected void initData() {
		adapter = new SimpleCursorAdapter(this, R.layout.contact_row, createCursor(""),
				new String[]{Contacts.CUSTOM_RINGTONE, Contacts.DISPLAY_NAME},
				new int[]{R.id.row_ringtone, R.id.row_display_name}, 0);
		adapter.setViewBinder(new ContactViewBinder(this));
		listView.setAdapter(adapter);
	}

	@Override
	protected void bindEvents() {
		listView.setOnItemClickListener(new ContactItemClickListener(this));
		filter.addTextChangedListener(this);
	}

	@Override
	protected void loadData() {

	}

	/**
	 * An empty keyword gives no selection, so every contact is returned. Any other keyword becomes
	 * a bound argument matched anywhere in the name: for example "an" is passed as "%an%" and is
	 * never pasted into the SQL text.
	 */
	private Cursor createCursor(String keyword) {
		String selection = null;
		String[] args = null;
		if (keyword.length() > 0) {
			selection = Contacts.DISPLAY_NAME + " LIKE ?";
			args = new String[]{"%" + keyword + "%"};
		}
		return getContentResolver().query(Contacts.CONTENT_URI, PROJECTION, selection, args,
				Contacts.DISPLAY_NAME + " ASC");
	}

	/**
	 * The tapped row is the list's checked one (the layout's single choice mode checks it before
	 * the click listener runs).
	 */
	void onContactPicked() {
		Cursor cursor = adapter.getCursor();
		cursor.moveToPosition(listView.getCheckedItemPosition());
		String contactId = cursor.getString(cursor.getColumnIndexOrThrow(Contacts._ID));
		String name = cursor.getString(cursor.getColumnIndexOrThrow(Contacts.DISPLAY_NAME));

		ContentValues values = new ContentValues();
		// The intent must carry data; its URI is stored in the column as a string.
		values.put(Contacts.CUSTOM_RINGTONE, getIntent().getData().toString());
		// The URI CONTENT_URI/contactId names exactly one contact, so no selection or arguments
		// are needed.
		getContentResolver().update(Uri.withAppendedPath(Contacts.CONTENT_URI, contactId), values, null, null);

		Toast.makeText(this, getString(R.string.success_contact_ringtone) + name, Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Each keystroke queries again, and changeCursor closes the previous cursor.
		adapter.changeCursor(createCursor(s.toString()));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	protected void onDestroy() {
		// Passing null closes the adapter's last cursor before the activity goes away.
		adapter.changeCursor(null);
		super.onDestroy();
	}

	@Override
	public int getContainerId() {
		return 0;
	}

	@Override
	public String getPageName() {
		return "ChooseContactActivity";
	}
}
