package admin.event.create.handlers;

import com.lorvarel.godrej_properties.Admin.Event.activity.AdminCreateEventActivty;

import d.a.b.q;
import d.a.b.u;

/**
 * Error callback for event creation; it only reads the error message and shows nothing to the
 * user.
 */
public class CreateEventErrorListener implements q.a_2 {
    public CreateEventErrorListener(AdminCreateEventActivty activity) {
    }

    @Override
    public void z(u error) {
        try {
            error.getLocalizedMessage();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
