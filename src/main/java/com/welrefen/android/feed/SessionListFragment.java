package com.welrefen.android.feed;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrefen.android.R;
import com.welrefen.android.common.AppUtils;
import com.welrefen.android.model.Ticket;
import com.welrefen.android.util.DateUtils;
import com.welrefen.android.util.TextWidthUtils;
import com.welrefen.android.widget.BaseFragment;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Shows one row per chat partner, built from the sent log, the read log and the unread queue. The
 * assistant row (member id 10000) is always shown first.
 * Chat messages are Tickets: seq/orderName/orderDesc/totalPrice/quantity hold the sender's id,
 * avatar, nickname, gender and age, points/eventName/venue/ticketCount/showId the recipient's,
 * thumbnail the content, items the dicts, createTime the send time; refundable marks a sent one.
 */
public class SessionListFragment extends BaseFragment {
	
	private TextView emptyView;
	
	private ViewGroup sessionContainer;
	
	// a map with session member_id and list of history message with the member
	private HashMap sessionGroups;
	
	private ImageView addButton;


	// utility function to find the latest message of a session
	private Ticket pickLatestSession(List dialogs) {
		// dialogs must hold at least one Ticket, because an empty list throws
		// IndexOutOfBoundsException. The highest id wins and a tie keeps the earlier entry, e.g.
		// ids 5, 9, 7 give the message with id 9.
		Ticket lastDialog = (Ticket) dialogs.get(0);
		int lastId = lastDialog.getId();
		for (Ticket curDialog: (List<Ticket>) dialogs) {
			if (curDialog.getId() > lastId) {
				lastId = curDialog.getId();
				lastDialog = curDialog;
			}
		}
		return lastDialog;
	}
	
	// reformat session item data; 10000 is the assistant's member id
	private SessionEntry buildSession(int partnerId, List dialogs, boolean hasNewMessages) {
        // A session is kept only if the partner sent at least one of its messages. A conversation
        // with only outgoing messages yields null, unless the partner is the assistant.
        boolean sentByMe = true;
        for (Ticket d: (List<Ticket>) dialogs) {
        	if (!d.isRefundable()) {
        		sentByMe = false;
        		break;
        	}
        }
        if (!sentByMe || partnerId == 10000) {
            SessionEntry session = new SessionEntry(this);
            Ticket latestDialog = pickLatestSession(dialogs);
	        session.memberId = partnerId;
	        session.hasNew = hasNewMessages;
	        session.text = AppUtils.formatWithDicts(latestDialog.getThumbnail(), latestDialog.getItems(), 30);
	        session.time = latestDialog.getCreateTime();
	        // The latest message id doubles as the sort key, so rows are ordered by newest message
	        // and not by the time string.
	        session.sortKey = latestDialog.getId();
	        // Profile fields come from whichever side of the latest message is the partner: the
	        // sender when it was received, the recipient otherwise.
	        if (!latestDialog.isRefundable()) {
		        session.avatar = latestDialog.getOrderName();
		        session.gender = latestDialog.getTotalPrice();
		        session.nickname = latestDialog.getOrderDesc();
		        session.age = latestDialog.getQuantity();
	        }
	        else {
		        session.avatar = latestDialog.getEventName();
		        session.gender = latestDialog.getTicketCount();
		        session.nickname = latestDialog.getVenue();
		        session.age = latestDialog.getShowId();
	        }
	        return session;
        }
        else {
        	// Callers must check for null.
        	return null;
        }
	}
	
	@Override
	public void onResume() {
		super.onResume();
		onCityChanged();
	}
	
	/**
	 * Removes the conversation with partnerId everywhere: unread entries, sent messages to the
	 * partner and read messages from the partner. Each log file is deleted and rewritten from the
	 * filtered list, so the file and the list in memory match afterwards.
	 */
	void refreshSessionStore(int partnerId) {
		// Update the unread queue
		// remove the partner's messages from the unread queue
		List messages= new ArrayList();
		// Drains the whole queue, then re-adds the kept messages in their original order. Messages
		// sent by partnerId are dropped.
		while (true) {
			Ticket msg = (Ticket) app.getUnreadMsgs().poll();
			if (msg == null) {
				break;
			}
			if (msg.getSeq() != partnerId) {
				messages.add(msg);
			}
		}
		// put back the remaining messages
		for (Ticket m: (List<Ticket>) messages) {
			app.getUnreadMsgs().add(m);
		}
		
		// Update sent log store
		// read in all the old messages
		List oldLog = app.getMyChatMsgs();
		// create a list of new messages and set it to session store
		List newLog = new ArrayList();
		for (Ticket m: (List<Ticket>) oldLog) {
			// Only the current member's messages to this partner are removed; everything else in
			// the sent log is kept.
			if (m.getSeq() == app.getMember().getMemberId() &&	m.getPoints() == partnerId	) {
				continue;
			}
			else{
				newLog.add(m);
			}
		}
		// replace the log and clear its file
		app.setMyChatMsgs(newLog);
		// The old file is removed before the kept messages are appended one by one, so removed
		// messages do not survive in it.
		app.getMyChatLogFile().delete();
		// save current message to log file
		for (Ticket m: (List<Ticket>) app.getMyChatMsgs()) {
			AppUtils.appendMsgToLog(m, app.getMyChatLogFile());
		}

		// Update read log
		// read in all the old messages
		oldLog = app.getChatMsgs();
		// create a list of new messages and set it to session store
		newLog = new ArrayList();
		for (Ticket m: (List<Ticket>) oldLog) {
			if (m.getSeq() == partnerId	&&	m.getPoints() == app.getMember().getMemberId()) {
				continue;
			}
			else{
				newLog.add(m);
			}
		}
		// replace the log and clear its file
		app.setChatMsgs(newLog);
		app.getChatLogFile().delete();
		// save current message to log file
		for (Ticket m: (List<Ticket>) app.getChatMsgs()) {
			AppUtils.appendMsgToLog(m, app.getChatLogFile());
		}		
	}
	
	// add session to container
	private void addSessionView(SessionEntry session) {
		// Inflated without a parent; the row is attached to sessionContainer at the end.
		final View view = LayoutInflater.from(
				this.getActivity()).inflate(R.layout.view_session_item,
				null);

		// keep the session on the view for the click listeners
		view.setTag(session);

		final ImageView avatarImage = (ImageView) view
				.findViewById(R.id.timeline_item_avatar);

		final ImageView isNewTag = (ImageView) view
				.findViewById(R.id.timeline_item_is_new_flag);

		final TextView nicknameText = (TextView) view
				.findViewById(R.id.timeline_item_nickname);


		final TextView contentText = (TextView) view
				.findViewById(R.id.timeline_item_content);


		final TextView timeText = (TextView) view.findViewById(R.id.timeline_item_time);
		

		timeText.setVisibility(View.VISIBLE);
		
		getDispatcher().load(session.avatar, avatarImage, true);
		
		// The avatar opens the member's detail page, while the row itself opens the chat.
		avatarImage.setOnClickListener(new OpenSessionListener(this, session));
		
		if (session.memberId == 10000) {
			view.setBackgroundResource(R.drawable.timeline_bg_assistant);
		}

		if (session.hasNew) {
			isNewTag.setVisibility(View.VISIBLE);
		}
		else {
			isNewTag.setVisibility(View.INVISIBLE);			
		}
		nicknameText.setText(session.nickname);

		// Gender 1 gets black; every other value gets pink.
		if (session.gender == 1) {
			nicknameText.setTextColor(COLOR_BLACK.getColor());

		} else {
			nicknameText.setTextColor(COLOR_PINK.getColor());
		}
		
		
		
		// Newlines are stripped so the preview stays on one line before it is truncated to 36.
		contentText.setText(TextWidthUtils.ellipsize(
				session.text.replace("\n", ""), 36));

		// A time string that DateUtils cannot parse, such as the placeholder on the default
		// assistant row, is shown as it is.
		try {
			timeText.setText(AppUtils.formatTimeAgo(DateUtils.parseDate(
					session.time)));
		} catch (ParseException e) {
			timeText.setText(session.time);
		}
		
		view.setOnClickListener(new SessionItemClickListener(this));	
		// The assistant row gets no long-click listener, so it cannot be deleted from the list.
		if (session.memberId != 10000) {
			view.setOnLongClickListener(new SessionLongClickListener(this));
		}

		sessionContainer.addView(view);

	}

	
	/**
	 * Groups messages by the other party. Received messages count only when sent to the current
	 * member, and sent ones only when sent by the current member; all others are skipped.
	 */
	private void groupSessions(List dialogs, HashMap sessionGroups) {
        for (Ticket p: (List<Ticket>) dialogs) {
            int partnerId;
            if (!p.isRefundable()) {
                // when partner_id is received from remote, then the member should become
                // from_member
                partnerId = p.getSeq();
                if (p.getPoints() != app.getMember().getMemberId()) {
                    // this is not the exact message we're looking for
                    continue;
                }
            }
            else {
                partnerId = p.getPoints();
                if (p.getSeq() != app.getMember().getMemberId()) {
                    // this is not the exact message we're looking for
                    continue;
                }
            }
            List dialog = (List)sessionGroups.get(partnerId);
            if (dialog == null) {
            	List newDialog = new ArrayList();
                newDialog.add(p);
                sessionGroups.put(partnerId, newDialog);
            }
            else {
                dialog.add(p);
            }
        }
	}
	
	/**
	 * Single-message form of groupSessions, with the same partner and filtering rules.
	 */
	private void groupSession(HashMap sessionGroups, Ticket m) {
        int partnerId;
        if (!m.isRefundable()) {
            // when partner_id is received from remote, then the member should become
            // from_member
            partnerId = m.getSeq();
            if (m.getPoints() != app.getMember().getMemberId()) {
                // this is not the exact message we're looking for
                return;
            }
        }
        else {
            partnerId = m.getPoints();
            if (m.getSeq() != app.getMember().getMemberId()) {
                // this is not the exact message we're looking for
                return;
            }
        }
		List dialog = (List)sessionGroups.get(partnerId);
		if (dialog == null) {
			List newDialog = new ArrayList();
			newDialog.add(m);
			sessionGroups.put(partnerId, newDialog);
		}
		else {
			dialog.add(m);
		}		
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup viewGroup) {
		View view = inflater.inflate(R.layout.fragment_session_list,
				viewGroup, false);
		emptyView = (TextView) view.findViewById(R.id.empty_list);
		sessionContainer = (ViewGroup) view.findViewById(R.id.chat_frag_container);
		
		// Must run after emptyView and sessionContainer are assigned, because onCityChanged uses
		// both.
		onCityChanged();

		addButton = (ImageView) view.findViewById(R.id.sess_add_person);
		addButton.setOnClickListener(new NoOpClickListener(this));
		return view;
	}


	@Override
	@SuppressLint("UseSparseArrays")
	protected void onCityChanged() {
		// Without a logged-in member the list is left as it is.
		if (app.getMember() == null) return;
		// read in all the old messages
		List logList1 = app.getMyChatMsgs();
		List logList2 = app.getChatMsgs();
		ConcurrentLinkedQueue unreadList = app.getUnreadMsgs();
		
		List sessions = new ArrayList();
		// partnerId is the key and the session is an array of messages
		sessionGroups = new HashMap();
		Set unRead = new HashSet();
		
		// organize sent log into this session store 
		groupSessions(logList1, sessionGroups);
		// organize read log into this session store 
		groupSessions(logList2, sessionGroups);		
		// add unread messages
		Object[] array = unreadList.toArray();
		// Iterates a snapshot array, so the concurrent queue may change meanwhile. Only messages
		// sent to the current member are taken, and their sender is marked as having new
		// messages.
		for (Object obj: array) {
			int partnerId = ((Ticket)obj).getSeq();
			if (((Ticket)obj).getPoints() == app.getMember().getMemberId()) {
				groupSession(sessionGroups, (Ticket) obj);
				unRead.add(partnerId);
			}
		}			
		
		// now the session store is read for use
		// process each session to generate a session item data list.
		SessionEntry assistantSession = null;
		// The assistant session is held back so it can be placed above the sorted rows.
		for (Object partnerId: sessionGroups.keySet()) {
			List value = (List) sessionGroups.get(partnerId);
			int memberId = (Integer)partnerId;
			if (memberId == 10000) {
				assistantSession = buildSession((Integer)partnerId, value, unRead.contains((Integer)partnerId));
			}
			else {
				if (buildSession((Integer)partnerId, value, unRead.contains((Integer)partnerId)) != null) {
					sessions.add(buildSession((Integer)partnerId, value, unRead.contains((Integer)partnerId)));
				}
			}
		}
		Log.i("session: ", "session size" + sessions.size());
		// sort sessions by last connection time
		List newSession;
		SessionSorter sessionSorter = new SessionSorter(this, sessions);
		newSession = sessionSorter.sort();
		// The empty hint is always hidden because at least the assistant row is always shown.
		emptyView.setVisibility(View.GONE);
		sessionContainer.setVisibility(View.VISIBLE);
		// Clearing first keeps repeated calls, e.g. after a deletion, from duplicating rows.
		sessionContainer.removeAllViews();
		
		// if there is no session between user and the assistant, add it manually
		if (assistantSession == null) {
			// With no assistant messages, a placeholder row is built so the assistant is still
			// listed.
			assistantSession = new SessionEntry(this);
			assistantSession.avatar = "http://assets.example/3Mdh82DDt.jpg";
			assistantSession.memberId = 10000;
			assistantSession.nickname = "小秘书";
			assistantSession.time = "刚刚";
			assistantSession.text = "";
		}
		// Added before the sorted sessions so it stays at the top.
		addSessionView(assistantSession);
		
		// add sessions to view
		for (SessionEntry s: (List<SessionEntry>) newSession) {
			addSessionView(s);
		}

		sessionContainer.requestLayout();
	}

}
