import com.melmebex.intelligent.common.adapter.SOAAdapter;
import com.melmebex.intelligent.common.exceptions.CommonException;
import com.melmebex.intelligent.common.log.LoggerUtils;
import com.melmebex.intelligent.common.service.BaseAbstractService;
import com.melmebex.intelligent.common.template.BCPDaoTemplate;
import com.melmebex.intelligent.common.template.freemarker.TemplateEngineImpl;

import java.util.HashMap;
import java.util.Map;

import org.dom4j.Document;

/**
 * Example caller: renders an order request from soap/order.ftl and sends it to a SOAP web service.
 * The beans are set up in plain Java, as Spring would set them up.
 *
 * Usage: OrderExample endPoint username password customer item
 */
public class OrderExample {

	/**
	 * A caller's service, given its DAO template and endpoint through setters.
	 */
	public static class OrderService extends BaseAbstractService {

		public Document sendOrder(Map<String, Object> values, String username, String password)
				throws CommonException {
			Document request = getBcpTemplate().executeRequest("order", values);
			return new SOAAdapter().callRequest(getWebserviceEndPoint(), username, password, request.asXML());
		}
	}

	public static void main(String[] args) throws Exception {
		TemplateEngineImpl engine = new TemplateEngineImpl();
		engine.setTemplateRootPath(new String[] { "/soap" });
		engine.afterPropertiesSet();
		BCPDaoTemplate daoTemplate = new BCPDaoTemplate();
		daoTemplate.setTemplateEngine(engine);
		daoTemplate.setFilesuffix(".ftl");
		OrderService service = new OrderService();
		service.setBcpTemplate(daoTemplate);
		service.setWebserviceEndPoint(args[0]);

		Map<String, Object> values = new HashMap<String, Object>();
		values.put("customer", args[3]);
		values.put("item", args[4]);
		try {
			System.out.println(service.sendOrder(values, args[1], args[2]).asXML());
		} catch (CommonException e) {
			LoggerUtils.error("Order failed: " + e.getExceptionCode() + " " + e.getMessage());
			System.exit(1);
		}
	}
}
